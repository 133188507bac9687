/*
 * Starts the TestKey screen and checks that the first child of its inflated root layout is a
 * TextView showing the expected heading text.
 */
package com.syveria.moneygo;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestKeyTest {

    @Test
    public void opensItsScreen() {
        TestKey act = Robolectric.buildActivity(TestKey.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("键盘测试", ((TextView) root.getChildAt(0)).getText().toString());
    }
}
