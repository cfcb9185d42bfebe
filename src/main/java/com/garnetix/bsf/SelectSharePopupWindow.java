package com.garnetix.bsf;

/**
 * The share menu. The screens only keep a field of this type and never create one: sharing goes
 * through OnekeyShare.
 */
public class SelectSharePopupWindow {
}
