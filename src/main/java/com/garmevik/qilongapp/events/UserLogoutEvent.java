package com.garmevik.qilongapp.events;

/**
 * 用户已登出
 */

public class UserLogoutEvent {
}
