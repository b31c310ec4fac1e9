// Stand-in for the maker's separate ad-bean SDK (outside code, not on a public registry).
package com.cs.bd.ad.bean;

/**
 * Data holder for the settings of one ad module. The project's code only passes it on, so it
 * carries no fields.
 */
public class AdModuleInfoBean {
}
