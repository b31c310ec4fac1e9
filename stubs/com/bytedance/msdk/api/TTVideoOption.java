// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): video play options.
package com.bytedance.msdk.api;

public class TTVideoOption {
}
