/*
 * A new-comer benefits list entry whose item type picks its row layout and which also exposes a
 * platform id.
 */
package cn.jalvirio.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 新人福利列表的一项，getItemType 决定布局
 */
public interface BaseNewComerBenefitsMultiItemBean extends MultiItemEntity {
    long basePlatformId();
}
