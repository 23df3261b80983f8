/*
 * Pairs an ok status flag with the HomeShopList payload it carries.
 */
package com.elnonor.voicebook.newbeans.main;

/**
 * 书城主页信息
 */
public class HomeShopRoot {
    public boolean ok;
    public HomeShopList data;
}
