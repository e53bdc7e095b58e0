/*
 * Holds a list of UnitListBean entries, each with a unit name and an int count in wrodNum. There
 * are only getters and setters; the list is null and wrodNum is 0 until they are set.
 */
package com.example.qsd.edictionary.module.bean;

import com.example.qsd.edictionary.module.base.BaseModel;

import java.util.List;

/**
 * Legacy unit list (module/adapter/UntilAdapter). wrodNum keeps the spelling its caller uses.
 */
public class UntilBean extends BaseModel {

    private List<UnitListBean> unitList;

    public List<UnitListBean> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<UnitListBean> unitList) {
        // The list is stored as passed, not copied, so later edits to it show through getUnitList.
        this.unitList = unitList;
    }

    public static class UnitListBean extends BaseModel {

        private String unitName;
        private int wrodNum;

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public int getWrodNum() {
            return wrodNum;
        }

        public void setWrodNum(int wrodNum) {
            this.wrodNum = wrodNum;
        }
    }
}
