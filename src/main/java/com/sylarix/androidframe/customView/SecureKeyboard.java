/*
 * Drives a KeyboardView from the activity layout and shows what is typed in six text boxes built
 * inside a given container. The key listener turns each key into an action. Cancel hides the view,
 * delete clears the last filled box, shift flips letter case on the QWERTY layout, and mode change
 * swaps between the symbol/number and QWERTY layouts. Most other codes fill the next empty box,
 * and filling the sixth box reports the joined text to the OnInputListener. numericMode and
 * upperCase track the current layout and case.
 */
package com.sylarix.androidframe.customView;

import android.app.Activity;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.androidframe.R;

import java.util.List;

public class SecureKeyboard{
	/**
	 * 键盘监听
	 */
	private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void swipeUp() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// Every code but these Keyboard keys and the ignored ones below is typed as its char.
			if (primaryCode == Keyboard.KEYCODE_CANCEL) {
				hideKeyboard();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
				deleteLastChar();
			} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
				/** 26个字母键盘按ABC的切换 */
				toggleCase();
				// Setting the keyboard again makes the view redraw with the relabelled keys.
				keyboardView.setKeyboard(qwertyKeyboard);
			} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {

				// numericMode mirrors which layout is set, so each press flips between the two.
				if (numericMode) {
					numericMode = false;
					keyboardView.setKeyboard(qwertyKeyboard);
				} else {
					numericMode = true;
					keyboardView.setKeyboard(symbolKeyboard);

				}
				/** 数字键盘切换 ，ABC和字母键盘按数字的切换 */

			} else if (primaryCode == 57419 || primaryCode == 57421){//这两个特殊键不输入

			}
			else if (primaryCode == 32){//空格不输入
			} else {
				// The key code is used directly as the character, so the code changes made by
				// toggleCase decide the case typed.
				appendChar(Character.toString((char) primaryCode));
			}

		}
	};

    private OnInputListener inputListener;
	private Activity context;
	private Keyboard symbolKeyboard;
	private Keyboard qwertyKeyboard;
	private KeyboardView keyboardView;
	/**
	 * Starts true because the constructor sets the symbol layout first.
	 */
	private boolean numericMode = true;
	public boolean upperCase = false;//false为小写，true为大写
	/**
	 * Fixed at six; appendChar, deleteLastChar, clearInput and getInputText all walk this array.
	 */
	private TextView[] inputBoxes = new TextView[6];
	private ViewGroup container;

	public SecureKeyboard(Activity context, ViewGroup container, OnInputListener inputListener) {
		this.context = context;
		this.container = container;
		initInputBoxes();
		symbolKeyboard = new Keyboard(context, R.xml.symbols_num);
		qwertyKeyboard = new Keyboard(context, R.xml.qwerty);
		keyboardView = (KeyboardView) context.findViewById(R.id.keyboard_view);
		keyboardView.setEnabled(false);
		keyboardView.setKeyboard(symbolKeyboard);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(keyListener);
        this.inputListener = inputListener;
		// getKeyboard still returns the symbol layout here, so only that layout's mode-change and
		// delete keys are put into the pressed state.
		for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
			if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE || key.codes[0] == Keyboard.KEYCODE_DELETE) {
				key.onPressed();
			}
		}
	}

	public boolean isShown() {
		return keyboardView.isShown();
	}

	public void hide() {
		keyboardView.setVisibility(View.GONE);
	}

	/**
	 * 初始化6位数输入框
	 */
	private void initInputBoxes() {
		// With a null container no boxes are created, and each method that touches the boxes then
		// does nothing or returns an empty string.
		if (container != null) {
			for (int i = 0; i < inputBoxes.length; i++) {
				inputBoxes[i] = new TextView(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				layoutParams.weight = 1;
				inputBoxes[i].setLayoutParams(layoutParams);
				container.addView(inputBoxes[i]);
				inputBoxes[i].setGravity(Gravity.CENTER);
				inputBoxes[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
				inputBoxes[i].setTextColor(Color.parseColor("#333333"));
				// Separators go only between boxes, five for six boxes; their margins are raw
				// pixels.
				if (i < inputBoxes.length - 1) {
					View lineView = new View(context);
					LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.width_input_tv_cutline), ViewGroup.LayoutParams.MATCH_PARENT);
					lineParams.topMargin = 15;
					lineParams.bottomMargin = 15;
					lineView.setLayoutParams(lineParams);
					lineView.setBackgroundColor(Color.parseColor("#dbdbdb"));
					container.addView(lineView);
				}
			}
		}
	}

	/**
	 * 强制设置6位输入框的背景颜色
	 * @param colorRes 颜色资源（如R.color.blue）而不是颜色的id (如 0xFF38CEEE)
	 */
	public void setBackgroundColorRes(int colorRes) {
		int color = context.getResources().getColor(colorRes);
		if (container != null) {
			// Colours every child of the container, separators included.
			for (int i = 0; i < container.getChildCount(); i++) {
				View child = container.getChildAt(i);
				child.setBackgroundColor(color);
			}
		}
	}

	/**
	 * 强制设置6位输入框的背景颜色 16进制颜色字符串
	 *
	 * @param color 16进制颜色字符串
	 */
	public void setBackgroundColorHex(String color) {
		int colorInt = Color.parseColor(color);
		if (container != null) {
			for (int i = 0; i < container.getChildCount(); i++) {
				View child = container.getChildAt(i);
				child.setBackgroundColor(colorInt);
			}
		}
	}

	/**
	 * 大小写切换
	 */
	private void toggleCase() {
		// Only the QWERTY layout is changed; labels and first codes flip together so a key types
		// the case it shows.
		List<Keyboard.Key> keys = qwertyKeyboard.getKeys();
		if (upperCase) {
			upperCase = false;
			for (Keyboard.Key key : keys) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toLowerCase();
					key.codes[0] = key.codes[0] + 32;//从大写-》小写的转化，ascii码相差32
				}
			}
		} else {
			upperCase = true;
			for (Keyboard.Key key : keys) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toUpperCase();
					// For example 'a' with code 97 becomes 'A' with code 65.
					key.codes[0] = key.codes[0] - 32;//从小写-》大写的转化，ascii码相差32
				}
			}
		}
	}

	public void hideKeyboard() {
		// INVISIBLE keeps the keyboard's space in the layout, unlike hide, which uses GONE.
		if (keyboardView.getVisibility() == View.VISIBLE)
			keyboardView.setVisibility(View.INVISIBLE);
	}

	public void showKeyboard() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE)
			keyboardView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置输入框内容
	 */
	public void setInputText(String text) {
		// Character i goes to box i, starting from the first box; boxes past the text's length
		// keep what they had, and null or empty text changes nothing.
		if (container != null && !TextUtils.isEmpty(text)) {
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				inputBoxes[i].setText(c + "");
			}
		}
	}

	public void clearInput() {
		if (container != null) {
			for (int i = 0; i < inputBoxes.length; i++) {
				inputBoxes[i].setText("");
			}
		}
	}

	/**
	 * 是否是字母
	 */
	private boolean isLetter(String str) {
		String wordStr = "abcdefghijklmnopqrstuvwxyz";
		// True when the lower-cased label occurs anywhere in the alphabet string, so a single
		// letter a–z passes, as would an empty label.
		return wordStr.indexOf(str.toLowerCase()) > -1;
	}

	/**
	 * 添加输入的文字
	 */
	private void appendChar(String chStr) {
		// Fills the first empty box; when all six are full, or there are no boxes, the char is
		// dropped.
		if (container != null) {
			for (int i = 0; i < inputBoxes.length; i++) {
				TextView tv = inputBoxes[i];
				String text = tv.getText().toString();
				if (text.equals("")) {
					tv.setText(chStr);
					if (i == inputBoxes.length - 1) {
	                    // Completion is reported only when the sixth box receives a character.
	                    inputListener.onInputComplete(getInputText());
					}
					break;
				}
			}
		}
	}

	/**
	 * 删除上一个
	 */
	private void deleteLastChar() {
		if (container != null) {
			// Scans from the end so the most recently filled box is cleared.
			for (int i = inputBoxes.length - 1; i >= 0; i--) {
				TextView tv = inputBoxes[i];
				String text = tv.getText().toString();
				if (!text.equals("")) {
					tv.setText("");
					container.invalidate();
					break;
				}
			}
		}
	}

	/**
	 * 获取输入框的内容
	 */
	public String getInputText() {
		// Boxes are joined in order, so partial input yields fewer than six characters.
		StringBuffer sb = new StringBuffer();
		if (container != null) {
			for (TextView box : inputBoxes) {
				sb.append(box.getText().toString());
			}
		}
		return sb.toString();
	}

    /**
     * Callbacks for the typed code; appendChar calls onInputComplete with all six characters.
     */
    public interface OnInputListener {

		/**
		 * 输入完成时回调这个方法
		 *
		 * @param inputText 输入的内容
		 */
		void onInputComplete(String inputText);

		void onInputChanged(String inputText);
    }
}
