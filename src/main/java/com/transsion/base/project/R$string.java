package com.transsion.base.project;

/**
 * Holds resource ids only. Read the actual strings through Resources.getString with these ids.
 */
public final class R$string {
  public static int com_google_firebase_crashlytics_mapping_file_id = 2131951970;

  public static int com_google_firebase_crashlytics_version_control_info = 2131951971;

  public static int gcm_defaultSenderId = 2131952190;

  public static int google_api_key = 2131952205;

  public static int google_app_id = 2131952206;

  public static int google_crash_reporting_api_key = 2131952208;

  public static int google_storage_bucket = 2131952209;

  public static int project_id = 2131952663;

  private R$string() {
  }
}
