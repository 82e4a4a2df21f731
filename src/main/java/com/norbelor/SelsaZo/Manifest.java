package com.norbelor.SelsaZo;

/** Aggregates all permissions required by the application. */
public final class Manifest {
  public static final class permission {
    /**
     * Must match the permission name declared in the app's manifest.
     */
    public static final String MAPS_RECEIVE = "com.norbelor.SelsaZo.permission.MAPS_RECEIVE";
  }
}
