package com.calderen.lishuamaker.interfaces;

/**
 * The choice made in SelectPictureDialog.
 */
public interface SelectPictureInterface {
    void Camera();

    void Album();
}
