/*
 * Process-wide state shared by the activities through public static fields. It holds the current
 * language flag, the values one screen passes to the next (such as the web page to show), and
 * fixed English and Arabic labels. Each field starts at its initializer whenever a new process
 * starts.
 */
package com.lanvenor;

import java.util.ArrayList;

public class Share {
	/**
	 * Landing sets this from a button press and Splash reloads it from the ARABIC preference. Home
	 * reads it on each resume and click to pick images, addresses and text.
	 */
	public static boolean arabicMODE=false;
	public static String mes_header_en = "", mes_header_ar = "";
	/**
	 * Home's careers branch writes both of these, and web_viewName, just before starting WEBview.
	 */
	public static String webview_link = "", webview_header = "";
	public static ArrayList<String> image_large = new ArrayList<String>();
	public static ArrayList<String> image_small = new ArrayList<String>();
	/**
	 * Labels come in _en and _ar pairs of the same meaning, and Share.arabicMODE selects between
	 * them, so a new label needs both halves.
	 */
	public static String mc_en = "Media Center", mc_ar = "المركز الإعلامي";
	public static String contact_en = "Contact us", contact_ar = "إتصل بنا";
	public static String faq_en = "FAQ", faq_ar = "الأسئلة المتكررة";
	public static String mawaqif_en = "Mawaqif e-Services", mawaqif_ar = "خدمات مواقف الإلكترونية";
	public static String cc_en = "Customer Care", cc_ar = "خدمة العملاء";
	public static String pub_trans_en = "Public Transport", pub_trans_ar = "وسائل النقل العام";
	public static String search_en = "Search Results", search_ar = "نتائج البحث";
	public static String settings_en = "Settings", settings_ar = "الإعدادات";
	public static String events_en = "Events and Photo Gallery", events_ar = "الفعاليات ومعرض الصور";
	public static String latest_update_en = "Latest Updates", latest_update_ar = "التحديثات الإعلامية";
	public static String searchNoResults_en = "The search term you have entered did not match any of our records", searchNoResults_ar = "لم يتم مطابقة العبارة التي تبحث عنها مع أي من النصوص الموجودة لدينا";
	public static String alert_ok_en = "OK", alert_ok_ar = "حسنا";
	public static String alert_loading_en = "Loading...", alert_loading_ar = "...\u062c\u0627\u0631\u064a \u0627\u0644\u062a\u062d\u0645\u064a\u0644";

	public static String mc_PressReleases_en = "Press Release", mc_PressReleases_ar = "لبيانات الصحفية";
	public static String mc_Events_en = "Events and Photo Gallery", mc_Events_ar = "لفعاليات ومعرض الصور";
	public static String mc_PublicAnnounce_en = "Public Announcements", mc_PublicAnnounce_ar = "لإعلانات العامة";
	public static String mc_Tenders_en = "Tenders", mc_Tenders_ar = "لمناقصات";
	public static String mc_Video_en = "Video Gallery", mc_Video_ar = "\u0645\u0639\u0640\u0640\u0631\u0636 \u0627\u0644\u0641\u064a\u0640\u0640\u062f\u064a\u0640\u0640\u0648";

	/**
	 * Mutable lists shared across screens. Any code may add to them, and their contents last as
	 * long as the process.
	 */
	public static ArrayList<String> parent_id = new ArrayList<String>();
	public static ArrayList<String> parent_des = new ArrayList<String>();
	public static ArrayList<String> parent_id_select = new ArrayList<String>();

	public static ArrayList<String> child_id = new ArrayList<String>();
	public static ArrayList<String> child_question = new ArrayList<String>();
	public static ArrayList<String> child_ans = new ArrayList<String>();
	public static ArrayList<String> child_id_select = new ArrayList<String>();

	public static ArrayList<String> response = new ArrayList<String>();
	public static ArrayList<String> current_question = new ArrayList<String>();
	public static ArrayList<String> current_ans = new ArrayList<String>();
	public static ArrayList<String> id_14 = new ArrayList<String>();
	public static ArrayList<String> des_14 = new ArrayList<String>();
	public static ArrayList<String> select_14 = new ArrayList<String>();
	public static boolean contactus_selected = false;
	public static boolean feedback_load = false;
	public static String details_viewName = "";
	public static String web_viewName = "";
	public static String sub_viewName = "";
	public static String sub_viewCCName = "";
}
