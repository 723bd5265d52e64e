package ir.norvitix.aramestan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int anim_in=0x7f040000;
        public static final int anim_out=0x7f040001;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f060000;
        public static final int ga_reportUncaughtExceptions=0x7f060001;
    }
    public static final class color {
        public static final int aboutus_text_color=0x7f07000b;
        public static final int black=0x7f070003;
        public static final int black75=0x7f070004;
        public static final int content_bg=0x7f070005;
        public static final int green=0x7f07000e;
        public static final int item_bg=0x7f070007;
        public static final int item_bg_stroke=0x7f070008;
        public static final int item_caption=0x7f07000a;
        public static final int item_text_bg=0x7f070009;
        public static final int light_grey=0x7f07000c;
        public static final int listViewItem=0x7f07000d;
        public static final int nav_bg=0x7f070006;
        public static final int required=0x7f070000;
        public static final int white=0x7f070001;
        public static final int white75=0x7f070002;
    }
    public static final class drawable {
        public static final int bg_image=0x7f020000;
        public static final int btn_bg=0x7f020001;
        public static final int btn_bg_small=0x7f020002;
        public static final int button_normal=0x7f020003;
        public static final int button_normal_pressed=0x7f020004;
        public static final int button_search_layout=0x7f020005;
        public static final int button_small=0x7f020006;
        public static final int button_small_pressed=0x7f020007;
        public static final int gradient_bg=0x7f020008;
        public static final int gradient_bg_hover=0x7f020009;
        public static final int gradient_button_bg=0x7f02000a;
        public static final int gradient_button_bg_pressed=0x7f02000b;
        public static final int ic_action_about=0x7f02000c;
        public static final int ic_action_logo=0x7f02000d;
        public static final int ic_exit=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int ic_logo=0x7f020010;
        public static final int ic_previous=0x7f020011;
        public static final int ic_search=0x7f020012;
        public static final int list_item_left=0x7f020013;
        public static final int list_item_right=0x7f020014;
        public static final int list_item_selector=0x7f020015;
        public static final int list_view_bg=0x7f020016;
        public static final int nav_gradient_bg=0x7f020017;
        public static final int splagh_logo=0x7f020018;
        public static final int splash_bg=0x7f020019;
    }
    public static final class id {
        public static final int RelativeLayout01=0x7f090033;
        public static final int bgImage=0x7f09003c;
        public static final int bg_image=0x7f090000;
        public static final int birthdate=0x7f090006;
        public static final int birthdateLabel=0x7f090007;
        public static final int block=0x7f09000f;
        public static final int blockLabel=0x7f090010;
        public static final int body=0x7f090035;
        public static final int body_ar=0x7f09002f;
        public static final int btn_1=0x7f090024;
        public static final int btn_2=0x7f090026;
        public static final int btn_3=0x7f090028;
        public static final int btn_6=0x7f09002a;
        public static final int btn_close=0x7f090018;
        public static final int btn_previous=0x7f09002d;
        public static final int contentBar=0x7f090023;
        public static final int deathdate=0x7f090009;
        public static final int deathdateLabel=0x7f09000a;
        public static final int fatherName=0x7f090003;
        public static final int fatherNameLabel=0x7f090004;
        public static final int father_name_text=0x7f09003b;
        public static final int firstName=0x7f09001d;
        public static final int firstNameLabel=0x7f09001e;
        public static final int first_name_text=0x7f090038;
        public static final int fullName=0x7f090001;
        public static final int lastName=0x7f090020;
        public static final int lastNameLabel=0x7f090021;
        public static final int lastUpdate=0x7f09002c;
        public static final int last_name_text=0x7f090039;
        public static final int layout_birthdate=0x7f090005;
        public static final int layout_block=0x7f09000e;
        public static final int layout_buttons=0x7f090017;
        public static final int layout_deathdate=0x7f090008;
        public static final int layout_fatherName=0x7f090002;
        public static final int layout_firstName=0x7f09001c;
        public static final int layout_lastName=0x7f09001f;
        public static final int layout_number=0x7f090014;
        public static final int layout_prayTitle=0x7f090030;
        public static final int layout_ritualTitle=0x7f090036;
        public static final int layout_row=0x7f090011;
        public static final int layout_section=0x7f09000b;
        public static final int listItem=0x7f09001b;
        public static final int listView=0x7f090032;
        public static final int navBar=0x7f090022;
        public static final int navBarTitle=0x7f09002e;
        public static final int number=0x7f090015;
        public static final int numberLabel=0x7f090016;
        public static final int prayTitle=0x7f090031;
        public static final int progressBar=0x7f09003e;
        public static final int progressBar1=0x7f090034;
        public static final int progressBarText=0x7f09003f;
        public static final int ritualTitle=0x7f090037;
        public static final int row=0x7f090012;
        public static final int rowLabel=0x7f090013;
        public static final int search_go_btn=0x7f09003a;
        public static final int section=0x7f09000c;
        public static final int sectionLabel=0x7f09000d;
        public static final int tarinLayout=0x7f09001a;
        public static final int txt_btn_1=0x7f090025;
        public static final int txt_btn_2=0x7f090027;
        public static final int txt_btn_3=0x7f090029;
        public static final int txt_btn_6=0x7f09002b;
        public static final int txt_btn_close=0x7f090019;
        public static final int update_message=0x7f09003d;
    }
    public static final class layout {
        public static final int background_image_layout=0x7f030000;
        public static final int deceased_details_layout=0x7f030001;
        public static final int deceased_list_item_layout=0x7f030002;
        public static final int main_layout=0x7f030003;
        public static final int nav_bar_layout=0x7f030004;
        public static final int pray_details_layout=0x7f030005;
        public static final int pray_list_item_layout=0x7f030006;
        public static final int pray_list_layout=0x7f030007;
        public static final int progress_spinner=0x7f030008;
        public static final int ritual_details_layout=0x7f030009;
        public static final int ritual_list_item_layout=0x7f03000a;
        public static final int ritual_list_layout=0x7f03000b;
        public static final int search_deceased_layout=0x7f03000c;
        public static final int splash_layout=0x7f03000d;
        public static final int update_deceased_layout=0x7f03000e;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int app_title=0x7f050002;
        public static final int app_title2=0x7f050003;
        public static final int app_title3=0x7f05001e;
        public static final int birthdate=0x7f050011;
        public static final int block=0x7f050014;
        public static final int btn_1_text=0x7f050008;
        public static final int btn_2_text=0x7f050009;
        public static final int btn_3_text=0x7f05000a;
        public static final int btn_4_text=0x7f05000b;
        public static final int btn_5_text=0x7f05000c;
        public static final int btn_6_text=0x7f05000d;
        public static final int btn_close=0x7f050018;
        public static final int deathdate=0x7f050012;
        public static final int error_last_name_required=0x7f050019;
        public static final int error_network_unreachable=0x7f05001d;
        public static final int exit_application=0x7f050004;
        public static final int exit_message=0x7f050005;
        public static final int fatherName=0x7f050010;
        public static final int firstName=0x7f05000e;
        public static final int ga_trackingId=0x7f050000;
        public static final int lastName=0x7f05000f;
        public static final int loading=0x7f050017;
        public static final int no_button=0x7f050007;
        public static final int number=0x7f050016;
        public static final int please_wait=0x7f05001b;
        public static final int row=0x7f050015;
        public static final int section=0x7f050013;
        public static final int update_finished=0x7f05001c;
        public static final int update_message=0x7f05001a;
        public static final int yes_button=0x7f050006;
    }
    public static final class style {
        public static final int ActivityDialogTheme=0x7f080002;
        public static final int Button=0x7f080003;
        public static final int CustomDialogTheme=0x7f080001;
        public static final int ListView=0x7f080004;
        public static final int MainTheme=0x7f080000;
        public static final int progress_bar_style=0x7f080005;
    }
}
