package com.zenvilix.notificationlistener;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int aa_additive = 0x7f050000;

    public static int aa_amber = 0x7f050001;

    public static int aa_bg = 0x7f050002;

    public static int aa_fog = 0x7f050003;

    public static int aa_silence = 0x7f050004;

    public static int ic_launcher_background = 0x7f05006f;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_advanced_alert_lockup = 0x7f07009b;

    public static int ic_back = 0x7f07009d;

    public static int ic_launcher_foreground = 0x7f0700a7;
  }

  public static final class id {
    private id() {}

    public static int aboutButton = 0x7f08000e;

    public static int actionBadge = 0x7f080032;

    public static int actionRow = 0x7f080035;

    public static int actionSpinner = 0x7f080036;

    public static int addPatternButton = 0x7f08004c;

    public static int additiveButton = 0x7f08004d;

    public static int appLabelText = 0x7f080059;

    public static int appListRecyclerView = 0x7f08005a;

    public static int batteryButton = 0x7f080065;

    public static int bodyText = 0x7f08006b;

    public static int countText = 0x7f080092;

    public static int defaultActionLabel = 0x7f08009e;

    public static int deletePatternButton = 0x7f0800a0;

    public static int emptyState = 0x7f0800c2;

    public static int grantAccessButton = 0x7f0800df;

    public static int logRecyclerView = 0x7f08010a;

    public static int logoImage = 0x7f08010b;

    public static int matchFieldSpinner = 0x7f08010f;

    public static int matchFieldSpinner2 = 0x7f080110;

    public static int matchFieldSpinner3 = 0x7f080111;

    public static int normalButton = 0x7f080159;

    public static int notifBodyText = 0x7f08015b;

    public static int notifTimeText = 0x7f08015c;

    public static int notifTitleText = 0x7f08015d;

    public static int patternDetailText = 0x7f08017e;

    public static int patternEmptyState = 0x7f08017f;

    public static int patternInput = 0x7f080180;

    public static int patternInput2 = 0x7f080181;

    public static int patternInput3 = 0x7f080182;

    public static int patternRulesContainer = 0x7f080183;

    public static int patternText = 0x7f080184;

    public static int permissionBanner = 0x7f080187;

    public static int permissionMessage = 0x7f080188;

    public static int recentEmptyState = 0x7f080192;

    public static int recentNotificationsContainer = 0x7f080193;

    public static int rulesButton = 0x7f08019d;

    public static int rulesEmptyState = 0x7f08019e;

    public static int rulesSubtitle = 0x7f08019f;

    public static int silenceButton = 0x7f0801bd;

    public static int sourcePreviewText = 0x7f0801c6;

    public static int sourceText = 0x7f0801c7;

    public static int systemSettingsButton = 0x7f0801e0;

    public static int timeText = 0x7f080200;

    public static int titleText = 0x7f080203;

    public static int toolbar = 0x7f080206;

    public static int uploadButton = 0x7f080219;

    public static int uploadStatus = 0x7f08021a;

    public static int versionText = 0x7f08021c;
  }

  public static final class layout {
    private layout() {}

    public static int activity_app_rule = 0x7f0b001c;

    public static int activity_main = 0x7f0b001d;

    public static int activity_rules = 0x7f0b001e;

    public static int dialog_add_pattern_rule = 0x7f0b002f;

    public static int item_app_summary = 0x7f0b0032;

    public static int item_notification_log = 0x7f0b0033;

    public static int item_pattern_rule = 0x7f0b0034;

    public static int item_recent_notification = 0x7f0b0035;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_round = 0x7f0d0001;
  }

  public static final class plurals {
    private plurals() {}

    public static int notification_count = 0x7f0e0001;
  }

  public static final class string {
    private string() {}

    public static int about = 0x7f10001b;

    public static int about_text = 0x7f10001c;

    public static int about_title = 0x7f10001d;

    public static int action_additive = 0x7f10001e;

    public static int action_meaning_explainer = 0x7f10001f;

    public static int action_normal = 0x7f100020;

    public static int action_silence = 0x7f100021;

    public static int add = 0x7f100022;

    public static int add_pattern_rule = 0x7f100023;

    public static int add_pattern_rule_manual = 0x7f100024;

    public static int allow_unrestricted_battery = 0x7f100025;

    public static int app_name = 0x7f100027;

    public static int build_rule_from_title = 0x7f10002f;

    public static int cancel = 0x7f100037;

    public static int condition1_label = 0x7f10004e;

    public static int condition2_label = 0x7f10004f;

    public static int condition3_label = 0x7f100050;

    public static int default_action_label = 0x7f100051;

    public static int default_web_client_id = 0x7f100052;

    public static int delete_pattern_confirm_message = 0x7f100053;

    public static int delete_pattern_confirm_title = 0x7f100054;

    public static int delete_pattern_rule = 0x7f100055;

    public static int empty_log_state = 0x7f100056;

    public static int event_heartbeat = 0x7f100059;

    public static int event_listener_connected = 0x7f10005a;

    public static int event_listener_disconnected = 0x7f10005b;

    public static int gcm_defaultSenderId = 0x7f100060;

    public static int google_api_key = 0x7f100061;

    public static int google_app_id = 0x7f100062;

    public static int google_crash_reporting_api_key = 0x7f100063;

    public static int google_storage_bucket = 0x7f100064;

    public static int match_field_label = 0x7f100078;

    public static int notification_access_required = 0x7f1000cd;

    public static int open_app_notification_settings = 0x7f1000ce;

    public static int open_notification_access_settings = 0x7f1000cf;

    public static int pattern_empty_state = 0x7f1000d5;

    public static int pattern_hint = 0x7f1000d6;

    public static int pattern_hint_optional = 0x7f1000d7;

    public static int pattern_overrides_label = 0x7f1000d8;

    public static int project_id = 0x7f1000d9;

    public static int recent_empty_state = 0x7f1000da;

    public static int recent_notifications_explainer = 0x7f1000db;

    public static int recent_notifications_label = 0x7f1000dc;

    public static int rule_action_label = 0x7f1000dd;

    public static int rules_button = 0x7f1000de;

    public static int rules_empty_state = 0x7f1000df;

    public static int rules_subtitle = 0x7f1000e0;

    public static int rules_title = 0x7f1000e1;

    public static int system_settings_explainer = 0x7f1000e9;

    public static int upload_failed = 0x7f1000ea;

    public static int upload_log = 0x7f1000eb;

    public static int upload_succeeded = 0x7f1000ec;

    public static int uploading_log = 0x7f1000ed;

    public static int upload_url = 0x7f1000ee;
  }

  public static final class style {
    private style() {}

    public static int AaDivider = 0x7f110000;

    public static int Theme_NotificationListener = 0x7f110275;
  }
}
