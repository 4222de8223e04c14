package com.calderen.lishuamaker.interfaces;

/**
 * Hands back the machine filter chosen in MachineScreenDialog.
 */
public interface AllocationMachineInterface {
    /**
     * @param type activation state: "0" not activated, "1" activated, "" all
     */
    void OnClickBack(String agent_policy_id, String sn_title, String sn_begin, String sn_end, String policy_name, String type);
}
