/*
 * One page of live items as F1Res.ItemsBean, with hasMore and page.
 */
package com.lorranix.android.module.entity;

import java.util.List;

public class LiveListRes extends BaseEntity {

    public boolean hasMore;
    public int page;
    public List<F1Res.ItemsBean> items;


}
