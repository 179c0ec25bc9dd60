package com.jalladex.custom.entity;

import java.io.Serializable;

/**
 * 锁座结果 (result of the lock-seat call).
 */
public class LockSeatInfo implements Serializable {

    public String seat_id;
    public String lock_flag;
    // 锁座有效时间，秒
    public String lock_ttl;
}
