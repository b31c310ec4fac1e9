// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a load error.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
}
