package com.galdemex.boss;

/**  Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * This file is generated, so change the permission name in the app manifest instead of here.
     */
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
