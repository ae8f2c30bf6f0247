package com.example.resistivitydemo;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int add_to_shopping_car=0x7f060000;
        public static final int add_to_shopping_car_pressed=0x7f060001;
        public static final int bottom_lable_color=0x7f060002;
        public static final int bottom_lable_color_pressed=0x7f060003;
        public static final int bottom_lable_color_tou_ming=0x7f060004;
        public static final int colorAccent=0x7f060005;
        public static final int colorPrimary=0x7f060006;
        public static final int colorPrimaryDark=0x7f060007;
        public static final int deep_gray=0x7f060008;
        public static final int fen_ge_xian=0x7f060009;
        public static final int fu_wu_ping_fen=0x7f06000a;
        public static final int guide_one=0x7f06000b;
        public static final int guide_three=0x7f06000c;
        public static final int guide_two=0x7f06000d;
        public static final int home_fragment_background=0x7f06000e;
        public static final int ji_fen_backgroud=0x7f06000f;
        public static final int man_backgroud=0x7f060010;
        public static final int mo_kuai_backgroud=0x7f060011;
        public static final int myblack=0x7f060012;
        public static final int normal_text_color=0x7f060013;
        public static final int possible_result_points=0x7f060014;
        public static final int product_detail_pic_count_backgroud=0x7f060015;
        public static final int result_view=0x7f060016;
        public static final int shen_hui=0x7f060017;
        public static final int shi_xiao_ping_fen=0x7f060018;
        public static final int tilte_bar=0x7f060019;
        public static final int top_bar=0x7f06001a;
        public static final int tou_xiang_border=0x7f06001b;
        public static final int umeng_comm_lv_header_color1=0x7f06001c;
        public static final int umeng_comm_lv_header_color2=0x7f06001d;
        public static final int umeng_comm_lv_header_color3=0x7f06001e;
        public static final int umeng_comm_lv_header_color4=0x7f06001f;
        public static final int used_hong_bao=0x7f060020;
        public static final int viewfinder_mask=0x7f060021;
        public static final int white_my=0x7f060022;
        public static final int xian_shi_miao_sha_time_backgroud=0x7f060023;
        public static final int you_hui_quan_huang_se=0x7f060024;
        public static final int you_hui_quan_tian_lan=0x7f060025;
        public static final int zan_shi_que_huo_backgroud=0x7f060026;
    }
    public static final class drawable {
        public static final int backgroud=0x7f020000;
        public static final int btnshape_nor=0x7f020001;
        public static final int btnshape_select=0x7f020002;
        public static final int editsharp=0x7f020003;
        public static final int erweima=0x7f020004;
        public static final int file_icon_folder=0x7f020005;
        public static final int file_txt=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int kk=0x7f020008;
        public static final int login_error_icon=0x7f020009;
        public static final int logo=0x7f02000a;
        public static final int logoname=0x7f02000b;
        public static final int mybtnstatus=0x7f02000c;
        public static final int nn=0x7f02000d;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f090000;
        public static final int action_settings=0x7f09002d;
        public static final int btn_Sure=0x7f090026;
        public static final int btn_dataAdd=0x7f090016;
        public static final int btn_dataSave=0x7f090017;
        public static final int btn_newTry=0x7f090018;
        public static final int edit_BuildingName=0x7f09001a;
        public static final int edit_DeviceNum=0x7f09001d;
        public static final int edit_DeviceStep=0x7f09001c;
        public static final int edit_StartDepth=0x7f09001f;
        public static final int edit_TestNum=0x7f09001b;
        public static final int edit_resistValues=0x7f090015;
        public static final int edit_testStep=0x7f09001e;
        public static final int file_name=0x7f090011;
        public static final int fragment=0x7f090013;
        public static final int icon=0x7f090010;
        public static final int list_url=0x7f090028;
        public static final int logo_rl=0x7f090009;
        public static final int lv_dataList=0x7f090014;
        public static final int lv_more=0x7f090019;
        public static final int mycontent=0x7f090007;
        public static final int new_edit_deviceNum=0x7f09000f;
        public static final int new_edit_resistValues=0x7f09002a;
        public static final int new_edit_startDepth=0x7f09002c;
        public static final int old_edit_deviceNum=0x7f09000e;
        public static final int old_edit_resistValues=0x7f090029;
        public static final int old_edit_startDepth=0x7f09002b;
        public static final int rb_downtoup=0x7f090022;
        public static final int rb_four=0x7f090025;
        public static final int rb_three=0x7f090024;
        public static final int rb_uptodown=0x7f090021;
        public static final int rg_direction=0x7f090020;
        public static final int rg_test_method=0x7f090023;
        public static final int rl=0x7f090008;
        public static final int rl_data=0x7f090003;
        public static final int rl_more=0x7f090005;
        public static final int rl_setting=0x7f090001;
        public static final int tv_data=0x7f090004;
        public static final int tv_more=0x7f090006;
        public static final int tv_setting=0x7f090002;
        public static final int tv_versionName=0x7f09000a;
        public static final int txt_depth=0x7f09000b;
        public static final int txt_more=0x7f090012;
        public static final int txt_path=0x7f090027;
        public static final int txt_resist=0x7f09000c;
        public static final int txt_resistivity=0x7f09000d;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_version=0x7f030001;
        public static final int data_list_item=0x7f030002;
        public static final int devicenum_item=0x7f030003;
        public static final int explorer_item=0x7f030004;
        public static final int more_item=0x7f030005;
        public static final int mydata=0x7f030006;
        public static final int mymore=0x7f030007;
        public static final int mysetting=0x7f030008;
        public static final int sdfile_explorer=0x7f030009;
        public static final int update_item=0x7f03000a;
    }
    public static final class menu {
        public static final int main=0x7f080000;
        public static final int sdfile_explorer=0x7f080001;
        public static final int version=0x7f080002;
    }
    public static final class string {
        public static final int action_settings=0x7f070000;
        public static final int app_name=0x7f070001;
        public static final int four_electrodes=0x7f070002;
        public static final int hello_world=0x7f070003;
        public static final int logo_name=0x7f070004;
        public static final int test_method=0x7f070005;
        public static final int three_electrodes=0x7f070006;
        public static final int title_activity_sdfile_explorer=0x7f070007;
        public static final int title_activity_version=0x7f070008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
        public static final int horizontal_layout=0x7f050002;
        public static final int vertical_layout=0x7f050003;
    }
}
