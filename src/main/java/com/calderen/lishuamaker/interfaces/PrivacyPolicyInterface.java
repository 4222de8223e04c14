package com.calderen.lishuamaker.interfaces;

/**
 * The answers of PrivacyPolicyDialog: agree, disagree, or open one of its three agreements.
 */
public interface PrivacyPolicyInterface {
    void agree();

    void disagree();

    void policy1();

    void policy2();

    void policy3();
}
