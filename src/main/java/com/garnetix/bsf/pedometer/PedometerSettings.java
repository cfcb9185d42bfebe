package com.garnetix.bsf.pedometer;

/**
 * 计步器设置。Only named as a field type (MySportStaticFragment); no setting is read yet.
 */
public class PedometerSettings {
}
