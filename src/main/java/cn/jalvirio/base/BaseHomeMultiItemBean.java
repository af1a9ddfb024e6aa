/*
 * Common view of a game-list entry that can open a detail page: a platform type, an activity id
 * and a platform id.
 */
package cn.jalvirio.base;

/**
 * 游戏列表里可点开详情的一项
 */
public interface BaseHomeMultiItemBean {
    int platformtype();

    int baseActivityId();

    long basePlatformId();
}
