package com.calderen.lishuamaker.dialog;

/**
 * The machine filter without its "全部" entry. MyMakerActivity only declares a field of it; nothing
 * builds one.
 */
public class NotAllMachineScreenDialog {
}
