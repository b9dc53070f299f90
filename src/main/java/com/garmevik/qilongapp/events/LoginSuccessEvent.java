package com.garmevik.qilongapp.events;

/**
 * 登录成功事件
 */

public class LoginSuccessEvent {
}
