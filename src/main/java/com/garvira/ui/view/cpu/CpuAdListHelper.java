package com.garvira.ui.view.cpu;

/**
 * The clean page's name for the feed row watcher.
 */
public class CpuAdListHelper extends com.garvira.ui.view.cpuad.CpuAdListHelper {
}
