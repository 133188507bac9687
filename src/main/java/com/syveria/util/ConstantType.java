/*
 * Constants shared across the app: SharedPreferences keys, record type codes, Intent and Bundle
 * extra keys, activity request and result codes, chart colors and point styles, and the command
 * codes that select a trend chart. Values are unique only within their own group, and several
 * groups reuse 1 and 2. A code therefore has to be read together with the key or request it
 * arrived with.
 */
package com.syveria.util;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class ConstantType {
	
	public final static String USER_INFO_SHAREPREFERENCE = "user_info"; //保存用户登录状态
	public final static String SHAREPREFERENCE_USER_NAME = "username"; //登录用户名
	
	public final static int VISIBLE_TYPE = 1; //可见
	public final static int GONE_TYPE = 0; //不可见

	public final static int EARN_TYPE = 1; //收入
	public final static int CONSUME_TYPE = 2; //消费
	
	public final static int DEBT_BORROW = 0; //借款
	public final static int DEBT_LEND = 1; //还款
	/**
	 * EC_TYPE 4 and DEBT_TYPE 3 take the values after EARN_TYPE and CONSUME_TYPE, so all four note
	 * types stay distinct.
	 */
	public final static int EC_TYPE = 4; //亲情关怀
	public final static int DEBT_TYPE = 3; //债务
	
	/**
	 * These switch values start at 0, unlike EARN_TYPE and CONSUME_TYPE, so the two sets cannot be
	 * swapped for each other.
	 */
	public final static int ECSWITCH_EARN_TYPE = 0; //亲情关怀开关：收入
	public final static int ECSWITCH_CONSUME_TYPE = 1; //亲情关怀开关：支出
	
	public final static int TENDENCE_FATYPE = 1; //父类别
	public final static int TENDENCE_SONTYPE = 2; //子类别
	
	public final static int TENDENCE_ALLDATE_TYPE = 1; //全时间段收支趋势
	public final static int TENDENCE_CURMONTH_TYPE = 2; //当月收支趋势
	public final static int TENDENCE_SECTIONMONTH_TYPE = 3; //某一个时间段
	public final static int TENDENCE_YEAY_TYPE = 4; //某一年收支趋势
	
	public final static String INTENT_CATEGORY_TYPE = "category_type"; //创建或者编辑大类型或者是小类型时Bundle传输参数
	public final static String INTENT_CATEGORY_ID = "category_typeid"; //创建或者编辑小类型时Bundle传输参数
	
	/**
	 * The five create and edit modes are 1 to 5 with no repeats, so a single INTENT_CATEGORY_TYPE
	 * value is enough to pick the mode.
	 */
	public final static int CATEGORY_FAEARNTYPE_ADD = 1; //新建收入大类型
	public final static int CATEGORY_FACONSUMETYPE_ADD = 2; //新建消费大类型
	public final static int CATEGORY_SONTYPE_ADD = 4; //新建子类型
	public final static int CATEGORY_FATYPE_EDIT = 3; //编辑大类型
	public final static int CATEGORY_SONTYPE_EDIT = 5; //编辑子类型
	
	public final static String ITEM_ENTITY = "item_entity"; //传递序列化的ShowItemEntity
	
	/**
	 * The four image request codes (1, 2, 3, 4) are all different, so one result handler can
	 * branch on them.
	 */
	public final static int REQUEST_CODE_CAPTURE_CAMEIA = 1; //拍照返回参数码
	public final static int REQUEST_CODE_PICK_IMAGE = 2; //手动选择照片返回参数码
	
	public final static String SHOWIMAGE_BY_CAPTURE_CAMERA = "showimage_bycapture"; //拍照查看
	public final static String SHOWIMAGE_BY_PICK_NAME = "showimage_bypickname"; //手动选择查看
	
	public final static int REQUEST_SHOWIMAGE_CAPTURE_CAMEIA = 4; //拍照查看返回参数码
	public final static int REQUEST_SHOWIMAGE_PICK_NAME = 3; //手动选择查看返回参数码
	
	public final static int RESULT_SHOWIMGAE_REBACK_BTN = 1; //查看照片退回码
	public final static int RESULT_SHOWIMAGE_DELETE_BTN = 2; //查看照片删除码
	
	/**
	 * Must equal the length of COLOR_ARRAY, which holds 9 colors; a larger count would index past
	 * the array.
	 */
	public final static int COLOR_ARRAY_COUNT = 9; //目前预定的图表颜色
	public final static int[] COLOR_ARRAY = { //图表颜色
        Color.BLUE, Color.GREEN, Color.MAGENTA, Color.YELLOW,
        Color.CYAN, Color.DKGRAY, Color.RED, Color.LTGRAY, Color.BLACK};
	
	/**
	 * LINE_COLOR_ARRAY and LINE_POINTSTYLE_ARRAY both hold 4 entries and pair by index, giving
	 * each curve one color and one point style.
	 */
	public final static int[] LINE_COLOR_ARRAY = { //收支差额曲线图的收入、支出、差额颜色
		Color.BLUE, Color.GREEN, Color.CYAN, Color.YELLOW};
	
	public final static PointStyle[] LINE_POINTSTYLE_ARRAY = { //收支差额曲线图的圆点样式
		PointStyle.CIRCLE, PointStyle.DIAMOND, PointStyle.TRIANGLE, PointStyle.SQUARE};
	
	/**
	 * The digits encode the chart. The first digit is 1 for earn or 2 for consume, matching
	 * EARN_TYPE and CONSUME_TYPE. The second is 1 for a summary chart or 2 for a detail chart. The
	 * third is 2 for the current month and 3 for a chosen section. For example, 2130 means a
	 * consume summary over a section. The 404x codes select the curve charts.
	 */
	public final static int TENDENCE_CONSUMESUMCAT_CMD = 2110; //总支出计量结构命令字
	public final static int TENDENCE_EARNSUMCAT_CMD = 1110; //总收入计量结构命令字
	public final static int TENDENCE_CONSUMECURMONTH_SUMCAT_CMD = 2120; //当月支出饼状图命令字
	public final static int TENDENCE_EARNCURMONTH_SUMCAT_CMD = 1120; //当月收入饼状图命令字
	public final static int TENDENCE_CONSUMECURMONTH_DETAILCAT_CMD = 2220; //当月支出折线图命令字
	public final static int TENDENCE_EARNCURMONTH_DETAILCAT_CMD = 1220; //当月收入折线图命令字
	public final static int TENDENCE_CONSUMESECTION_SUMCAT_CMD = 2130; //某时段支出饼状图命令字
	public final static int TENDENCE_EARNSECTION_SUMCAT_CMD = 1130; //某时段收入饼状图命令字
	public final static int TENDENCE_CONSUMESECTION_DETAILCAT_CMD = 2230; //某时段支出折线图命令字
	public final static int TENDENCE_EARNSECTION_DETAILCAT_CMD = 1230; //某时段收入折线图命令字
	public final static int TENDENCE_CONSUMEDETAILCAT_CMD = 2210; //年度支出收支图命令字
	public final static int TENDENCE_EARNDETAILCAT_CMD = 1210; //年度收入收支图命令字
	public final static int TENDENCE_ECMONCURVE_CMD = 4041; //近期亲情关怀收支曲线命令字
	public final static int TENDENCE_ECDIFFMONCURVE_CMD = 4042; //亲情关怀收支差额曲线命令字
	public final static int TENDENCE_CONSUMEMONCURVE_CMD = 4044; //近期消费支出曲线命令字
	public final static int TENDENCE_EARNMONCURVE_CMD = 4043; //近期收入收入曲线命令字
	
	//系统使用的简单键盘
	public final static int SIMPLE_KEYBOARD = 1;
	
	/**
	 * 搜索活动界面
	 */
	public final static int REQUEST_SEARCH_ACTIVITY = 1;
	public final static int RESULT_SEARCH_ACTIVITY_SUCCESS = 1;
	public final static int RESULT_SEARCH_ACTIVITY_FAILED = 2;
	
	/**
	 * 登录活动界面
	 */
	public final static int REQUEST_LOGING_ACTIVITY = 1;
	/**
	 * These have the same values as the search codes above, including a request code of 1, so the
	 * request code alone does not tell a login result from a search result.
	 */
	public final static int RESULT_LOGIN_ACTIVITY_SUCCESS = 1;
	public final static int RESULT_LOGIN_ACTIVITY_FAILED = 2;
	
	public final static String INTENT_SEARCHRESULT_START_DATE = "start_date"; //传递查询开始日期
	public final static String INTENT_SEARCHRESULT_END_DATE = "end_date"; //传递查询结束日期
	
	public final static String ACTGRAPH_BUNTDLE_TYPE = "actgraph_bundle_type"; //Bundle中图表传递参数类对象
}
