/*
 * Holds one measurement row: an integer id and three floats for depth, resistance and resistivity,
 * matching the columns DataDAO writes.
 */
package com.lorvonix.entity;

/**
 * 数据实体类
 */
public class DataEntity {

    /**
     * Only updateData reads this, to choose the row; insertData ignores it.
     */
    private int dataid;//数据id
    private float depth_name;//深度
    private float resist_name;//阻值
    private float resistivity_name;//电阻率

    public int getDataid() {
        return dataid;
    }

    public void setDataid(int dataid) {
        this.dataid = dataid;
    }

    public float getDepth_name() {
        return depth_name;
    }

    public void setDepth_name(float depth_name) {
        this.depth_name = depth_name;
    }

    public float getResist_name() {
        return resist_name;
    }

    public void setResist_name(float resist_name) {
        this.resist_name = resist_name;
    }

    public float getResistivity_name() {
        return resistivity_name;
    }

    public void setResistivity_name(float resistivity_name) {
        this.resistivity_name = resistivity_name;
    }
}
