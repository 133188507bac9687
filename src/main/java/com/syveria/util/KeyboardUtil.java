/*
 * Turns key presses on a custom KeyboardView into a running plus/minus formula for a money amount.
 * The listener updates shared static state: the number being typed, a list of committed numbers
 * and operators, and the running total of that list. It then calls showEditTextView, which writes
 * the formula to the EditText and the total to the TextView. Because that state is static, all
 * instances share it and it outlives any one of them; callers reset it with cleanKeyBoardVariable
 * or seed it with initKeyBoardVariable, and each constructor renders whatever it holds. The
 * consume, earn and debt keys are forwarded to the hosting activity through FragmentInterface.
 */
package com.syveria.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syveria.moneygo.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import layout.FragmentConst;
import layout.FragmentInterface;

/**
 * 创建键盘
 */
public class KeyboardUtil {
	// 定义整个Activity页面
	private Activity act;
	// 定义整个Activity页面的上下文
	private Context ctx;
	// 定义软显示键盘
	private KeyboardView keyboardView;
	// 定义键盘
	private Keyboard keyboard;

	/**
	 * ed receives the formula text (the committed entries plus the number being typed), while text
	 * receives the evaluated total formatted to two decimals.
	 */
	private EditText ed;
	private TextView text; 

	public boolean isnun = false;// 默认是字母键盘
	public boolean isupper = false;// 默认采用小写
	
	private FragmentInterface mFragmentInterface; //交互接口
	
	/**
	 * Negative codes mark action keys; onKey matches them before its default branch, which appends
	 * any other code as a character.
	 */
	private static final int OKKEY = -15; //隐藏键盘
	private static final int BACKKEY = -16; //退一格
	private static final int CEKEY = -13; //全部重新输入
	
	/**
	 * The keyboard resource must send exactly these codes for the point, plus and minus keys; any
	 * other code falls to the default branch and is appended as a character.
	 */
	private static final int DECIMALKEY = 46; //小数点
	
	private static final int MINUSKEY = 45;
	private static final int ADDKEY = 43;
	
	private static final int CONSUMEKEY = -12;
	private static final int EARNKEY = -11;
	private static final int DEBTKEY = -14;
	private static final int HIDEKEY = -10; //隐藏键盘
	
	/**
	 * Example: typing 3, point, 5, 5 gives "3.55" as decimalposition goes -1, 0, 1, 2. At 2, any
	 * further digits are dropped.
	 */
	private static int decimalposition = -1; //记录当前小数点所在位置，未输入小数点为-1，此时小数点不可用；小数点所在位置为0时，允许输入金额，之后每输入一位后，decimalposition加1；
	/**
	 * Holds entries as number, operator, number, operator. When the list is not empty, its last
	 * element is the pending operator and the element before it is the last committed number.
	 */
	private static ArrayList<String> formulatelist = new ArrayList<String>(); //公式列表
	private static int operatorflag = 0; //用来记录用户上次输入的运算符号 0表示初始状态 1表示加号 2减则号
	private static int lastoperatorflag = 0; //用来记录与当前editView一致的运算符号
	/**
	 * Value of the numbers in formulatelist combined by the operators between them. The trailing
	 * operator is not applied yet, so the displayed total is summoney plus or minus the current
	 * number.
	 */
	private static double summoney = 0; //汇总之前的子式和
	/**
	 * Characters of the number being typed. Empty means nothing has been typed since the last
	 * operator, and onKey and showEditTextView then treat the number as 0.
	 */
	private static StringBuilder curmoneybuilder = new StringBuilder("");
	
	

	/**
	 * 构造函数
	 * 
	 * @param act
	 *            上下文
	 * @param ctx
	 *            context
	 * @param view
	 *            键盘视图id
	 * @param ed
	 *            输入框
	 */
	public KeyboardUtil(Activity act, Context ctx, int view,EditText ed,TextView text) {
		this.act = act;
		this.ctx = ctx;
		this.ed = ed;
		this.text = text;
		
		// The hosting activity must implement FragmentInterface; otherwise this cast throws
		// ClassCastException.
		mFragmentInterface = (FragmentInterface) act;

		// 加载键盘1
		keyboard = new Keyboard(ctx, R.xml.symbol);// 加载第二套键盘
		keyboardView = (KeyboardView) act.findViewById(view);
		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);//设置预览功能暂时去掉
		keyboardView.setOnKeyboardActionListener(listener);// 监听
		
		// Renders the static state immediately, so a formula left by an earlier instance, or an
		// amount set by initKeyBoardVariable, appears as soon as the keyboard is built.
		this.showEditTextView();//初始化界面
	}
	
	/**
	 * Same setup as the other constructor, except that type selects the layout: SIMPLE_KEYBOARD
	 * loads simple_keyboard, and any other value loads symbol.
	 */
	public KeyboardUtil(Activity act, Context ctx, int view,EditText ed,TextView text, int type) {
		this.act = act;
		this.ctx = ctx;
		this.ed = ed;
		this.text = text;
		// 加载键盘1
		
		if(type == ConstantType.SIMPLE_KEYBOARD){
			keyboard = new Keyboard(ctx, R.xml.simple_keyboard);// 使用简单键盘
		}else{
			keyboard = new Keyboard(ctx, R.xml.symbol);//使用相对复杂的键盘
		}
		keyboardView = (KeyboardView) act.findViewById(view);
		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);//设置预览功能暂时去掉
		keyboardView.setOnKeyboardActionListener(listener);// 监听
		
		this.showEditTextView();//初始化界面
	}

	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
		public void onKey(int primaryCode, int[] keyCodes) {
			
			// Parsed once before the switch because the plus and minus branches fold this value
			// into summoney before they clear the builder.
			double curmoney = 0; // 当前输入中的金额
			if(curmoneybuilder.length()>0){
				curmoney = Double.valueOf(curmoneybuilder.toString());
			}

			switch (primaryCode) {
			case BACKKEY:
				/**
				 * 逻辑：如果curmoneybuilder不为空，删除当前char末尾；如果curmoneybuilder为空，
				 * 且formulatelist至少有一个数字及运算符，则去掉最后的运算符，将最近的一个数字取回到curmoneybuilder，
				 * 并从summoney中恢复之前的式子和
				 */
				if(curmoneybuilder.length()>0){
					curmoneybuilder.deleteCharAt(curmoneybuilder.length()-1);
					// Counts down only after a point has been typed. Deleting the point itself
					// moves the value from 0 to -1, which enables the point key again.
					if(decimalposition >= 0)
						decimalposition--;
				}else if(formulatelist.size()>=2){
					// Undoes an operator. Trace: with [12, +, 3, -] and summoney 15, this drops
					// "-", moves 3 back into the builder and drops it from the list. The list
					// becomes [12, +], summoney becomes 12, and the display still reads 12+3 and
					// 15.00.
					formulatelist.remove(formulatelist.size()-1);
					curmoneybuilder = new StringBuilder(formulatelist.get(formulatelist.size()-1));
					formulatelist.remove(formulatelist.size()-1);
					if(formulatelist.size() > 0){
						// The operator now ending the list is the one that preceded the restored
						// number. Reversing it takes that number back out of summoney, and setting
						// operatorflag to 0 lets the next operator commit the number again.
						if(formulatelist.get(formulatelist.size()-1).equals("+")){
							summoney = summoney - Double.valueOf(curmoneybuilder.toString());
							operatorflag = 0;
							lastoperatorflag = 1;
						}else{
							summoney = summoney + Double.valueOf(curmoneybuilder.toString());
							operatorflag = 0;
							lastoperatorflag = 2;
						}
					}else{
						// With the list now empty, summoney held only this number, so subtracting
						// it leaves 0 and the number is shown as typed.
						summoney = summoney - Double.valueOf(curmoneybuilder.toString());
						operatorflag = 0;
						lastoperatorflag = 0;
					}

					// Recomputes how many digits follow the point. For example, "2.5" gives 3-1-1
					// = 1, so one more decimal may be typed.
					int position = curmoneybuilder.indexOf(".");
					decimalposition = position < 0 ? -1 : curmoneybuilder.length()-position-1;
				}
				showEditTextView();
				break;
			case OKKEY:
				hideKeyboard();
				break;
			case HIDEKEY:
				hideKeyboard();
				break;
			case CEKEY:
				cleanKeyBoardVariable();//所有变量全部清零
				showEditTextView();
				break;
			case CONSUMEKEY:
				mFragmentInterface.onConsumeFragmentInteraction(FragmentConst.FRAGMENT_CHANGE_CMD);//消费按钮
				break;
			case EARNKEY:
				mFragmentInterface.onEarnFragmentInteraction(FragmentConst.FRAGMENT_CHANGE_CMD);//收入按钮
				break;
			case DEBTKEY:
				mFragmentInterface.onDebtFragmentInteraction(FragmentConst.FRAGMENT_CHANGE_CMD);//借贷按钮
				break;
			case DECIMALKEY:
				if(decimalposition < 0){//添加小数点的判断
					decimalposition = 0;
					// A point typed with nothing before it becomes "0.", because a lone point
					// would not parse with Double.valueOf.
					if(curmoneybuilder.length() == 0){
						curmoneybuilder.append("0.");
					}else
						curmoneybuilder.append('.');
					// Setting operatorflag to 0 makes the next plus or minus commit the current
					// number rather than only swap the operator.
					operatorflag = 0;
				}
				showEditTextView();
				break;
			case ADDKEY:
				if(operatorflag != 1){
					// Example: typing 12 then + on an empty list sets summoney to 12 and the list
					// to [12, +]. Typing 3 then + adds 3 because + ends the list, giving summoney
					// 15 and [12, +, 3, +].
					if(operatorflag == 0){
						/**
						 * 运算符只有两个作用，一是等号，当运算符为空时相当于等号，进行汇总运算，记录当前的总和；
						 * 二是作为加减，作为符号衔接，注意检查是否已经输入过运算符，输入过运算符的话直接修改上一个输入的值
						 */
						if(formulatelist.size()!=0){
							if(formulatelist.get(formulatelist.size()-1).equals("+")){
								summoney = summoney + curmoney;
							}else{
								if(formulatelist.get(formulatelist.size()-1).equals("-")){
									summoney = summoney - curmoney;
								}
							}
						}else{
							summoney = curmoney;
						}
						// An operator pressed with no number typed commits "0", which keeps the
						// number/operator alternation of formulatelist.
						formulatelist.add(curmoneybuilder.length() == 0 ? "0" : curmoneybuilder.toString());
						formulatelist.add("+");
						curmoneybuilder.setLength(0);
						decimalposition = -1;
						operatorflag = 1;
					}else{
						// An operator pressed right after another replaces the trailing one;
						// summoney is unchanged because that operator was never applied.
						operatorflag = 1;
						formulatelist.set(formulatelist.size()-1, "+");
					}
					ed.setText(showFormulate());
					lastoperatorflag = 1;
				}
				break;
			case MINUSKEY:
				if(operatorflag != 2){
					// Mirrors the plus branch, with 2 marking minus. Both branches must stay in
					// step because BACKKEY reverses whichever operator precedes a restored number.
					if(operatorflag == 0){
						if(formulatelist.size()!=0){
							if(formulatelist.get(formulatelist.size()-1).equals("+")){
								summoney = summoney + curmoney;
							}else{
								if(formulatelist.get(formulatelist.size()-1).equals("-")){
									summoney = summoney - curmoney;
								}
							}
						}else{
							summoney = curmoney;
						}
						formulatelist.add(curmoneybuilder.length() == 0 ? "0" : curmoneybuilder.toString());
						formulatelist.add("-");
						curmoneybuilder.setLength(0);
						decimalposition = -1;
						operatorflag = 2;
					}else{
						operatorflag = 2;
						formulatelist.set(formulatelist.size()-1, "-");
					}
					ed.setText(showFormulate());
					lastoperatorflag = 2;
				}
				break;
			default:
				// Any other code is appended as a character. A lone "0" is replaced rather than
				// extended, so no leading zero builds up.
				if(curmoneybuilder.length() ==1 && curmoneybuilder.charAt(0) == '0'){ //用来处理输入0后输入其他字符
					curmoneybuilder.setCharAt(0, (char)primaryCode); //将0变为1-9
				}else{
					if(decimalposition < 0){
						curmoneybuilder.append((char)primaryCode);
					}else{
						if(decimalposition < 2 && decimalposition >= 0){ //如果小数点之后超过两位则禁止输入
							curmoneybuilder.append((char)primaryCode);
							decimalposition++;
						}
					}
				}
				// Typing a digit reopens operator entry, so the next plus or minus commits this
				// number.
				operatorflag = 0;
				showEditTextView();
			}
		}

		public void onPress(int arg0) {
		}

		public void onRelease(int primaryCode) {
		}

		public void onText(CharSequence text) {
		}

		public void swipeDown() {
		}

		public void swipeLeft() {
		}

		public void swipeRight() {
		}

		public void swipeUp() {
		}
	};
	
	//初始化用户输入记录变量
	public static void cleanKeyBoardVariable(){
		// Static because the state is static: callers can reset it before building a new
		// KeyboardUtil, which then shows an empty formula and 0.00.
		decimalposition = -1;
		formulatelist.clear();
		operatorflag = 0; //用来记录用户上次输入的运算符号 0表示初始状态 1表示加号 2减则号
		lastoperatorflag = 0; //用来记录与当前editView一致的运算符号
		summoney = 0; 
		curmoneybuilder.setLength(0);
	}
	
	
	//初始化用户输入记录变量
	public static void initKeyBoardVariable(double money){
		// Seeds the state with an existing amount; for example, 12.5 becomes the builder text
		// "12.50". decimalposition 2 matches the two formatted decimals, so no more decimals can
		// be typed onto it.
		decimalposition = 2;
		formulatelist.clear();
		operatorflag = 0; //用来记录用户上次输入的运算符号 0表示初始状态 1表示加号 2减则号
		lastoperatorflag = 0; //用来记录与当前editView一致的运算符号
		summoney = 0; 
		curmoneybuilder.setLength(0);
		// Locale.US symbols force a point as the decimal separator so Double.valueOf can parse the
		// builder later; the default locale might use a comma.
		DecimalFormat df=new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		curmoneybuilder.append(df.format(money));
	}
	
	//拼接公式字符串
	private String showFormulate(){
		// Joins the entries with no separators; for example, [12, +, 3, -] gives "12+3-".
		StringBuilder sb = new StringBuilder("");
		for(String temp:formulatelist){
			sb.append(temp);
		}
		return sb.toString();
	}
	
	//显示金额
	private void showEditTextView(){
		
		double curmoney = 0;
		if(curmoneybuilder.length()!=0){
			curmoney = Double.valueOf(curmoneybuilder.toString());
		}
		
		// lastoperatorflag 0 (no operator yet) and 1 both add the current number; 2 subtracts it
		// from summoney.
		if(lastoperatorflag == 1 || lastoperatorflag == 0){//如果是加号则进行加法操作
			text.setText(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(summoney + curmoney));
		}
		if(lastoperatorflag == 2){
			text.setText(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(summoney - curmoney));
		}
		
		// With no committed entries, the EditText is left blank and the single number appears only
		// in the total.
		if(formulatelist.size()>0){
			ed.setText(showFormulate() + curmoneybuilder.toString()); //添加金额时进行添加
		}else{
			ed.setText("");
		}
		
		
	}
	/**
	 * 显示软键盘
	 */
	public void showKeyboard() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏显示的软键盘
	 */
	public void hideKeyboard() {
		int visibility = keyboardView.getVisibility();
		// INVISIBLE keeps the view's layout space, and showKeyboard accepts either GONE or
		// INVISIBLE.
		if (visibility == View.VISIBLE) {
			keyboardView.setVisibility(View.INVISIBLE);
		}
	}

	// 是否是字母
	private boolean isword(String str) {
		// True when the lowercased text occurs as a run inside the alphabet string: any single
		// letter matches, and "ab" matches but "ba" does not.
		String wordstr = "abcdefghijklmnopqrstuvwxyz";
		if (wordstr.indexOf(str.toLowerCase()) > -1) {
			return true;
		} else {
			return false;
		}
	}
}
