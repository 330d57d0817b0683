/*
 * Holds an upgrade check result; unlike its sibling entities it does not extend BaseEntity.
 */
package com.lorranix.android.module.entity;

public class UpgradeCheckRes {

    public String upgradeMessage;//更新内容
    public int appUpgrade;
    public String upgradeUrl;// 更新的地址
}
