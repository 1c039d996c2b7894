/*
 * Holds integer resource identifiers, grouped into nested classes by the kind of resource each one
 * names. Callers pass these ints to Android APIs such as getString, findViewById and
 * NotificationCompat.Builder.setSmallIcon, which look the number up in the app's packaged resource
 * table. No value is computed here, so each field must equal the identifier the build gave that
 * resource. Every field is a public static int set when its class initializes. The outer class and
 * every nested class have private constructors, so the whole structure acts only as a namespace.
 */
package com.lorlelix.royalestickers2;

/**
 * Resource identifiers of the app.
 */
public final class AppResources {
    
    /**
     * Code reaches values through the nested classes, as in AppResources.string.app_name or
     * AppResources.id.ad_view, and never through an instance.
     */
    private AppResources() {
        // Utility class - prevent instantiation
    }
    
    /**
     * String resources
     */
    public static final class string {
        /**
         * Each field names a string resource, not the text itself. Context.getString(id) resolves
         * it, and an ID with no matching entry makes that call throw Resources.NotFoundException
         * rather than return null.
         */
        private string() {}
        
        /**
         * These numbers are lookup keys only. Changing one by hand points every caller at a
         * different resource of the same kind or at none, and the compiler cannot notice either
         * case.
         */
        public static int AuthorPage = 2131820544;
        public static int NoResultsText = 2131820545;
        public static int add_pack_fail_prompt_update_whatsapp = 2131820573;
        public static int add_to_whatsapp = 2131820574;
        public static int ads = 2131820575;
        public static int app_name = 2131820579;
        public static int btn_add = 2131820587;
        public static int btn_addeed = 2131820588;
        public static int btn_cancel_pack = 2131820589;
        public static int btn_create_pack = 2131820590;
        public static int btn_delete = 2131820591;
        public static int btn_howto = 2131820592;
        public static int btn_show = 2131820593;
        public static int cambios = 2131820601;
        public static int cambiostitulo = 2131820602;
        public static int cart_count_format = 2131820603;
        public static int cart_empty_message = 2131820604;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131820609;
        public static int dark_theme = 2131820629;
        /**
         * MyFirebaseMessagingService reads the text behind this ID as its notification channel ID.
         * It uses that text both for the builder and for the NotificationChannel it creates, so it
         * decides which channel its notifications are posted to.
         */
        public static int default_notification_channel_id = 2131820630;
        public static int default_web_client_id = 2131820631;
        public static int details_pack_already_added = 2131820632;
        public static int detalles_titulo = 2131820633;
        public static int dialog_understood = 2131820634;
        public static int download_dialog_completed = 2131820635;
        public static int download_dialog_downloading = 2131820636;
        public static int download_dialog_preparing = 2131820637;
        public static int download_dialog_title = 2131820638;
        public static int empty_packs = 2131820639;
        public static int error_adding_sticker_pack = 2131820641;
        public static int error_creating_pack = 2131820642;
        public static int error_mixed_sticker_types = 2131820644;
        public static int error_not_enough_stickers = 2131820645;
        public static int firebase_database_url = 2131820653;
        public static int gcm_defaultSenderId = 2131820654;
        public static int google_api_key = 2131820655;
        public static int google_app_id = 2131820656;
        public static int google_crash_reporting_api_key = 2131820657;
        public static int google_storage_bucket = 2131820658;
        public static int info_1 = 2131820661;
        public static int info_2 = 2131820662;
        public static int info_3 = 2131820663;
        public static int info_send_email_to_prompt = 2131820664;
        public static int instagram = 2131820665;
        public static int ios = 2131820666;
        public static int label_cart_seccion = 2131820668;
        public static int label_create_pack = 2131820669;
        public static int label_pack_name = 2131820670;
        public static int label_pack_name_input = 2131820671;
        public static int label_tab_create = 2131820672;
        public static int label_tab_created_pack = 2131820673;
        public static int last_update = 2131820674;
        public static int menu_info = 2131820713;
        public static int menu_mail = 2131820714;
        public static int menu_rate = 2131820715;
        public static int menu_share = 2131820716;
        public static int more_info_button = 2131820717;
        public static int new_trends = 2131820783;
        public static int no_connection = 2131820784;
        public static int no_created_packs = 2131820785;
        public static int pack_created_successfully = 2131820797;
        public static int policyandprivacy = 2131820803;
        public static int project_id = 2131820804;
        public static int removeAdsProductId = 2131820805;
        public static int removeAdsVariable = 2131820806;
        public static int retry = 2131820807;
        public static int search_stickers = 2131820816;
        public static int sticker_animado = 2131820823;
        public static int sticker_estatico = 2131820824;
        public static int sticker_pack_title = 2131820825;
        public static int stickerpack_animado = 2131820826;
        public static int stickerpack_animated_hint = 2131820827;
        public static int title_activity_sticker_packs_list = 2131820828;
        public static int title_validation_error = 2131820829;
        public static int titulo_busqueda = 2131820830;
        public static int titulo_categorias = 2131820831;
        public static int tray_image_content_description = 2131820832;
        public static int twitter = 2131820833;
    }
    
    /**
     * Drawable resources
     */
    public static final class drawable {
        /**
         * Drawable IDs go to views or builders that load the image stored under that ID. A wrong
         * value shows a different image or makes the load throw Resources.NotFoundException.
         */
        private drawable() {}
        
        public static int agregar1 = 2131165309;
        public static int agregar2 = 2131165310;
        public static int agregar3 = 2131165311;
        public static int back = 2131165314;
        public static int back2 = 2131165315;
        public static int category_item = 2131165324;
        public static int category_item_header = 2131165325;
        public static int circle = 2131165326;
        public static int codepackbtn = 2131165327;
        public static int delete_button = 2131165347;
        public static int dialog_background = 2131165353;
        public static int divider_details_pack = 2131165354;
        public static int divider_details_pack_dark = 2131165355;
        public static int ic_add_shopping_cart = 2131165358;
        public static int ic_ads = 2131165359;
        public static int ic_arrow_back = 2131165360;
        public static int ic_auto_mode = 2131165362;
        public static int ic_categories = 2131165369;
        public static int ic_check = 2131165370;
        public static int ic_close = 2131165373;
        public static int ic_copycode = 2131165374;
        public static int ic_creat = 2131165375;
        public static int ic_dark_mode = 2131165376;
        public static int ic_download = 2131165377;
        public static int ic_heart_filled = 2131165378;
        public static int ic_heart_outline = 2131165379;
        public static int ic_home = 2131165380;
        public static int ic_info_black_24dp = 2131165381;
        public static int ic_instagram = 2131165382;
        public static int ic_light_mode = 2131165384;
        public static int ic_mail = 2131165388;
        public static int ic_more = 2131165389;
        /**
         * MyFirebaseMessagingService sets this as the small icon of each notification it builds.
         * Android rejects a notification without a valid small icon, so this ID must keep
         * resolving to a drawable.
         */
        public static int ic_notifications = 2131165394;
        public static int ic_phone_iphone = 2131165398;
        public static int ic_privacy = 2131165399;
        public static int ic_refresh = 2131165400;
        public static int ic_right_arrow = 2131165401;
        public static int ic_search = 2131165402;
        public static int ic_search_vector = 2131165404;
        public static int ic_settings = 2131165405;
        public static int ic_share_black_24dp = 2131165406;
        public static int ic_shopping_cart = 2131165407;
        public static int ic_star_black_24dp = 2131165408;
        public static int ic_twitter = 2131165409;
        public static int ic_update = 2131165410;
        public static int ic_warning = 2131165411;
        public static int ic_wifi_off = 2131165412;
        public static int item_selector = 2131165414;
        public static int logoroyale = 2131165415;
        public static int modern_progress_bar = 2131165437;
        public static int rounder_corner = 2131165491;
        public static int roundshape = 2131165492;
        public static int royalecontrol = 2131165493;
        public static int search_layout = 2131165494;
        public static int small_button = 2131165495;
        public static int small_button_added = 2131165496;
        public static int sticker_3rdparty_wa = 2131165497;
        public static int sticker_error = 2131165498;
        public static int sticker_pack_item = 2131165499;
    }
    
    /**
     * Layout resources
     */
    public static final class layout {
        /**
         * Layout IDs name whole view hierarchies to inflate. Code that later calls findViewById on
         * the inflated result depends on that layout containing the view IDs it asks for.
         */
        private layout() {}
        
        public static int activity_category_search = 2131427356;
        public static int activity_information = 2131427357;
        public static int activity_main = 2131427358;
        public static int ad_unified = 2131427359;
        public static int categoria_list_item = 2131427363;
        public static int custom_popup_changes = 2131427365;
        public static int dialog_changes_modern = 2131427381;
        public static int dialog_create_pack = 2131427382;
        public static int dialog_download_progress = 2131427383;
        public static int dialog_error_modern = 2131427384;
        public static int fragment_cart = 2131427385;
        public static int fragment_cart_stickers = 2131427386;
        public static int fragment_config = 2131427387;
        public static int fragment_created_packs = 2131427388;
        public static int fragment_explore = 2131427389;
        public static int fragment_home = 2131427390;
        public static int item_cart_sticker = 2131427393;
        public static int item_created_pack = 2131427394;
        public static int navigation_header = 2131427446;
        public static int sticker_image = 2131427466;
        public static int sticker_image_with_cart = 2131427467;
        public static int sticker_pack_details = 2131427468;
        public static int sticker_pack_list_item_image = 2131427469;
        public static int sticker_packs_list_item = 2131427470;
        public static int sticker_zoom = 2131427471;
    }
    
    /**
     * ID resources
     */
    public static final class id {
        /**
         * View IDs are matched by findViewById inside an already inflated hierarchy. An ID absent
         * from that hierarchy yields null, not an exception, so the failure only appears later
         * when the returned view is used.
         */
        private id() {}
        
        /**
         * A view ID and a string ID can share a name, as NoResultsText, instagram, ios, twitter,
         * new_trends, last_update and policyandprivacy do here and in string. They are separate
         * numbers in separate classes, and passing one where the other is expected resolves the
         * wrong resource or none.
         */
        public static int NoResultsText = 2131230727;
        public static int Toolbar = 2131230735;
        public static int action_info = 2131230786;
        /**
         * NativeAdViewHolder looks up every ad_ ID from here through ad_view. It finds ad_view on
         * the row and the rest inside that NativeAdView, so all must live in the same layout, with
         * ad_media on a MediaView and ad_headline on a TextView.
         */
        public static int ad_advertiser = 2131230795;
        public static int ad_body = 2131230796;
        public static int ad_call_to_action = 2131230797;
        public static int ad_headline = 2131230798;
        public static int ad_icon = 2131230799;
        public static int ad_media = 2131230800;
        public static int ad_price = 2131230801;
        public static int ad_stars = 2131230802;
        public static int ad_store = 2131230803;
        /**
         * If the inflated row lacks this ID, NativeAdViewHolder's adView is null and its
         * constructor fails on the first call it makes on that field.
         */
        public static int ad_view = 2131230804;
        public static int add_to_whatsapp_button = 2131230806;
        public static int already_added_text = 2131230813;
        public static int animado = 2131230815;
        public static int animadoText = 2131230816;
        public static int app_logo_home = 2131230821;
        public static int back_button = 2131230830;
        public static int bottom_navigation = 2131230839;
        public static int buttonAdd = 2131230849;
        public static int buttonAdded = 2131230850;
        public static int cancel_button = 2131230855;
        public static int cart_button = 2131230857;
        public static int cart_count_text = 2131230858;
        public static int cart_recycler_view = 2131230859;
        public static int cart_sticker_image = 2131230860;
        public static int categorias_list = 2131230861;
        public static int categories_loading_container = 2131230862;
        public static int categories_progress_bar = 2131230863;
        public static int categoryName = 2131230864;
        public static int clear_search_btn_home = 2131230877;
        /**
         * The same name, codepackbtn, also appears in drawable with a different value; likewise
         * delete_button exists in both drawable and id. A view lookup needs this one, while an
         * image lookup needs the drawable one.
         */
        public static int codepackbtn = 2131230883;
        public static int connection_status_container = 2131230887;
        public static int connection_status_text = 2131230888;
        public static int constraintLayout = 2131230890;
        public static int create_button = 2131230900;
        public static int create_pack_button = 2131230901;
        public static int created_packs_recycler_view = 2131230902;
        public static int creatorLink = 2131230903;
        public static int dark_theme_toggle = 2131230909;
        public static int delete_button = 2131230915;
        public static int details_activity_container = 2131230923;
        public static int details_title = 2131230924;
        public static int dialog_button = 2131230925;
        public static int dialog_content = 2131230926;
        public static int dialog_title = 2131230927;
        public static int dl = 2131230935;
        public static int empty_state_text = 2131230954;
        public static int entry_activity_progress = 2131230960;
        public static int error_dialog_button = 2131230961;
        public static int error_dialog_message = 2131230962;
        public static int error_dialog_title = 2131230963;
        public static int explore_activity_container = 2131230968;
        public static int header_search_container = 2131230997;
        public static int howtousebtn = 2131231006;
        public static int imageZoom = 2131231014;
        public static int image_uri = 2131231015;
        public static int infoPreviewAnimation = 2131231020;
        public static int info_menu = 2131231021;
        public static int instagram = 2131231022;
        public static int ios = 2131231025;
        public static int last_update = 2131231032;
        public static int linear_container = 2131231041;
        public static int linear_parallax_container = 2131231042;
        public static int mail_menu = 2131231046;
        public static int main_container = 2131231047;
        public static int mixedValidation = 2131231078;
        public static int nav_cart = 2131231110;
        public static int nav_config = 2131231111;
        public static int nav_explore = 2131231112;
        public static int nav_home = 2131231113;
        public static int nav_view = 2131231114;
        public static int new_trends = 2131231125;
        public static int no_search_results_text = 2131231128;
        public static int num_stickers = 2131231135;
        public static int pack_name = 2131231159;
        public static int pack_name_input = 2131231160;
        public static int policyandprivacy = 2131231173;
        public static int popupBtn = 2131231175;
        public static int popupChanges = 2131231176;
        public static int popupTitle = 2131231177;
        public static int progress_bar = 2131231181;
        public static int progress_circle = 2131231182;
        public static int rate_menu = 2131231186;
        public static int remove_button = 2131231189;
        public static int search_btn_home = 2131231210;
        public static int search_container_home = 2131231213;
        public static int search_field_home = 2131231215;
        public static int share_menu = 2131231224;
        public static int simple_progress_bar = 2131231231;
        public static int status_text = 2131231260;
        public static int sticker_count_text = 2131231261;
        public static int sticker_list = 2131231262;
        public static int sticker_pack_filesize = 2131231263;
        public static int sticker_pack_info = 2131231264;
        public static int sticker_pack_list_container = 2131231265;
        public static int sticker_pack_list_firebase = 2131231266;
        public static int sticker_pack_publisher = 2131231267;
        public static int sticker_pack_title = 2131231268;
        public static int sticker_packs_list_item_image_list = 2131231269;
        public static int sticker_preview = 2131231270;
        public static int sticker_type_text = 2131231271;
        public static int tab_layout = 2131231278;
        public static int textView2 = 2131231299;
        public static int tray_image = 2131231327;
        public static int twitter = 2131231329;
        public static int view_pager = 2131231338;
    }
    
    /**
     * Animator resources
     */
    public static final class animator {
        /**
         * Animator resources are property animations read through AnimatorInflater. They are
         * distinct from the view animations in anim below, and an ID of one kind cannot be loaded
         * as the other.
         */
        private animator() {}
        
        public static int progress_animation = 2130837538;
    }
    
    /**
     * Anim resources
     */
    public static final class anim {
        /**
         * View animation IDs are resolved with AnimationUtils.loadAnimation or passed to
         * transition APIs. An ID missing from the package makes the lookup throw
         * Resources.NotFoundException.
         */
        private anim() {}
        
        public static int slide_in_left = 2130772012;
        public static int slide_in_right = 2130772013;
        public static int slide_out_left = 2130772014;
        public static int slide_out_right = 2130772015;
    }
    
    /**
     * Dimen resources
     */
    public static final class dimen {
        /**
         * The ints here are IDs, never sizes. A call such as Resources.getDimensionPixelSize reads
         * the stored dimension and converts it to pixels for the current screen density, so the
         * same ID gives different pixel counts on different devices.
         */
        private dimen() {}
        
        public static int preview_side_margin = 2131100445;
        public static int sticker_pack_details_image_padding = 2131100446;
        public static int sticker_pack_details_image_size = 2131100447;
        public static int sticker_pack_list_item_preview_image_size = 2131100448;
    }
    
    /**
     * Color resources
     */
    public static final class color {
        /**
         * These are color IDs, not ARGB colors. They must go through ContextCompat.getColor or
         * Resources.getColor first. Passing one straight to a method that wants a color, such as
         * NotificationCompat.Builder.setColor, would paint with the ID's bits instead of the
         * resource's color.
         */
        private color() {}
        
        public static int borderStickerPack = 2131034145;
        public static int buttonTextColor = 2131034156;
        public static int colorAccent = 2131034165;
        public static int colorAccentHeader = 2131034166;
        public static int colorAccentLight = 2131034167;
        public static int colorError = 2131034168;
        public static int colorPrimary = 2131034169;
        public static int colorPrimaryDark = 2131034170;
        public static int colorSuccess = 2131034171;
        public static int colorWarning = 2131034172;
        public static int gray = 2131034230;
        public static int ic_launcher_background = 2131034233;
        public static int navIcon = 2131034888;
        public static int textColorDark = 2131034912;
        public static int textColorLight = 2131034913;
        public static int textColorLighter = 2131034914;
        public static int white = 2131034917;
    }
    
    /**
     * Menu resources
     */
    public static final class menu {
        /**
         * Menu IDs are inflated into a Menu with MenuInflater. The item IDs declared inside a menu
         * resource are view-style IDs and so belong in the id class, not here.
         */
        private menu() {}
        
        public static int bottom_menu = 2131558400;
        public static int navigation_menu = 2131558401;
        public static int toolbar_details = 2131558402;
    }
    
    /**
     * Mipmap resources
     */
    public static final class mipmap {
        /**
         * Mipmap IDs resolve through the same getDrawable calls as drawables, so a mipmap ID works
         * wherever a drawable ID is accepted.
         */
        private mipmap() {}
        
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
        public static int search_button = 2131623939;
    }
    
    /**
     * Style resources
     */
    public static final class style {
        /**
         * Style IDs are applied as themes or view styles, for example through setTheme or a dialog
         * constructor that takes a theme ID. setTheme only affects views inflated after it runs,
         * so it has to come before setContentView.
         */
        private style() {}
        
        public static int AppCompatAlertDialogStyle = 2131886091;
        public static int AppTheme = 2131886092;
        public static int CustomActivityAnimation = 2131886372;
        public static int MyApp_ActionBarTheme = 2131886393;
        public static int PositiveButtonStyle = 2131886408;
        public static int StickerPreviewButtonText = 2131886488;
        public static int sticker_packs_list_item_author_style = 2131887220;
    }
    
    /**
     * XML resources
     */
    public static final class xml {
        /**
         * XML resource IDs are read with Resources.getXml, which returns a parser over the
         * compiled XML file rather than its raw text.
         */
        private xml() {}
        
        public static int gma_ad_services_config = 2132017153;
    }
}
