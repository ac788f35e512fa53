/*
 * Contract for configuring, resuming and releasing a phone login authorization page.
 */
package com.eltalin.o2o.activity.common;

public interface AuthPageConfig {
     void configAuthPage();

     void release();

     void onResume();
}
