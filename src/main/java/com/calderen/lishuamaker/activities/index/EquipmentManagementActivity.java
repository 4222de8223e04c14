/*
 * Shows the machine-management menu. Three tiles each pass a screen class to the base class's
 * activity helper. Everything else sets the status bar and title.
 */
package com.calderen.lishuamaker.activities.index;

import android.view.View;
import android.widget.TextView;

import com.selmenia.library.activity.GDSBaseActivity;
import com.calderen.lishuamaker.R;
import com.calderen.lishuamaker.utils.StatusBarUtil;

/**
 * 机具管理: the menu of the machine screens (allocate, own machines, team machines). A finished
 * transfer comes back here.
 */
public class EquipmentManagementActivity extends GDSBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_equipment_management;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        ((TextView) findViewById(R.id.tv_project_title)).setText("机具管理");
    }

    @Override
    public void regUIEvent() {
        // The three tiles lead to allocation, the user's own machines, and the team's machines.
        findViewById(R.id.tv_em_allocation).setOnClickListener(v -> activity(AllocationMachineActivity.class));
        findViewById(R.id.tv_em_directly).setOnClickListener(v -> activity(DirectlyMachineDetailsActivity.class));
        findViewById(R.id.tv_em_team).setOnClickListener(v -> activity(TeamEquipmentDetailsActivity.class));
    }

    public void back(View view) {
        finish();
    }
}
