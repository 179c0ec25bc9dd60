/*
 * Serializable user record: id, mobile number and nickname, all as text.
 */
package com.jalladex.custom.net.entity;

import java.io.Serializable;

/**
 * 用户信息 (user data).
 */
public class UserData implements Serializable {

    public String id;
    public String mobile;
    public String nickname;
}
