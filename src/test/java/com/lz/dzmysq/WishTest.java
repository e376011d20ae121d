package com.lz.dzmysq;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lz.localgamedzmysq.activity.IndexActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WishTest extends AppTestBase {

    private View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the add float and presses add with the given text. */
    private void addWish(IndexActivity activity, String wish) {
        idle(600);
        activity.findViewById(R.id.fl_add_whish).performClick();
        ((EditText) activity.findViewById(R.id.et_whish)).setText(wish);
        activity.findViewById(R.id.tv_add).performClick();
    }

    @Test
    public void selectClearAddAndDeleteWishes() {
        IndexActivity activity = launchToMainPage();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        activity.findViewById(R.id.fl_show_select).performClick();
        idle(200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_select_page).getVisibility());
        assertEquals(4, list.getAdapter().getItemCount());
        row(list, 2).performClick();
        idle(200);
        assertEquals("一夜暴富", text(activity, R.id.tv_top_whish));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fl_select_page).getVisibility());

        activity.findViewById(R.id.fl_muyu).performClick();
        assertEquals("1", text(activity, R.id.tv_tunk_cnt));
        View clear = activity.findViewById(R.id.iv_clear);
        clear.performClick();
        assertEquals("0", text(activity, R.id.tv_tunk_cnt));
        activity.findViewById(R.id.fl_muyu).performClick();
        clear.performClick();
        assertEquals("1", text(activity, R.id.tv_tunk_cnt));
        idle(600);
        clear.performClick();
        assertEquals("0", text(activity, R.id.tv_tunk_cnt));
        assertTrue(prefs().getWhishData().contains("\"text\":\"一夜暴富\",\"selected\":true,\"tunkCnt\":0"));
        activity.findViewById(R.id.fl_show_select).performClick();
        idle(200);
        activity.findViewById(R.id.fl_select_page).performClick();
        idle(600);
        activity.findViewById(R.id.fl_muyu).performClick();
        assertTrue(prefs().getWhishData().contains("\"text\":\"一夜暴富\",\"selected\":true,\"tunkCnt\":1"));

        activity.findViewById(R.id.fl_add_whish).performClick();
        activity.findViewById(R.id.tv_add).performClick();
        assertEquals("添加心愿不能为空", lastToast());
        ((EditText) activity.findViewById(R.id.et_whish)).setText("身体健康");
        activity.findViewById(R.id.tv_add).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.fl_float).getVisibility());
        assertTrue(prefs().getWhishData().contains("身体健康"));

        idle(600);
        activity.findViewById(R.id.fl_show_select).performClick();
        idle(200);
        assertEquals(5, list.getAdapter().getItemCount());
        for (int position : new int[]{4, 3, 2, 1}) {
            row(list, position).findViewById(R.id.iv_delete).performClick();
            idle(600);
        }
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals("列表不能为空！", lastToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(prefs().getWhishData().matches("\\[\\{\"text\":\"逢考必过\",\"selected\":true,[^{]*\\}\\]"));
        assertEquals("逢考必过", text(activity, R.id.tv_top_whish));
        activity.findViewById(R.id.fl_muyu).performClick();
        assertEquals("1", text(activity, R.id.tv_tunk_cnt));
    }

    @Test
    public void atMostTenWishes() {
        IndexActivity activity = launchToMainPage();
        for (int i = 5; i <= 10; i++) {
            addWish(activity, "心愿" + i);
        }
        assertTrue(prefs().getWhishData().contains("心愿10"));
        idle(600);
        activity.findViewById(R.id.fl_add_whish).performClick();
        assertEquals("最多同时保留10个心愿，请删除其他心愿后再添加", lastToast());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_float).getVisibility());
        assertFalse(prefs().getWhishData().contains("心愿11"));
    }
}
