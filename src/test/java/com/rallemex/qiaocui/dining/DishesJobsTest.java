/*
 * Tests the dish list, the dish editor and dish categories through DiningScreens' helpers,
 * checking each change against the server's dish and group lists. dish() walks every category's
 * "dishes" array in the server's list and returns the first dish with the given title, or null.
 * The category tests also cover the shared type editor's checks for an empty name and an empty
 * sort.
 */
package com.rallemex.qiaocui.dining;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.adapter.dining.DiningTableTypeManagementAdapter;
import com.rallemex.qiaocui.ui.dishes.AddVUpdateDishesActivity;
import com.rallemex.qiaocui.ui.dishes.DishesActivity;
import com.rallemex.qiaocui.ui.dishes.DishesTypeActivity;
import com.rallemex.qiaocui.ui.dishes.TypeEditUpdatedActivity;
import com.rallemex.qiaocui.view.itemview.SimpleItemTouchHelperCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Dishes, dish categories (with the shared editor's checks) and the dish editor. */
@RunWith(RobolectricTestRunner.class)
public class DishesJobsTest extends DiningScreens {

    private static JsonObject dish(String title) throws Exception {
        for (JsonElement c : api(shopApi().dishes("1")).getAsJsonObject().getAsJsonArray("list")) {
            JsonObject d = row(c.getAsJsonObject().get("dishes"), "title", title);
            if (d != null) return d;
        }
        return null;
    }

    @Test
    public void dishesListByCategoryAndOneIsDeletedFromItsEditor() throws Exception {
        DishesActivity dishes = open(DishesActivity.class, plugin("01fce6ff9c854f00b90f4ed20eb2e33b", DishesActivity.class));
        text(dishes, "饮品");
        tap(text(dishes, "柠檬茶"));
        Intent edit = started(AddVUpdateDishesActivity.class);
        // Tapping a dish starts its editor with that dish's id.
        assertEquals("3", edit.getStringExtra("dish_id"));
        AddVUpdateDishesActivity editor = open(AddVUpdateDishesActivity.class, edit);
        text(editor, "饮品");
        tap(text(editor, "删除菜品"));
        tap(text(editor, "确定"));
        TestBackend.await(editor::isFinishing);
        assertEquals(null, dish("柠檬茶"));
    }

    @Test
    public void aDishIsAddedOnlyWithNameAndPriceAndThenEdited() throws Exception {
        DishesActivity dishes = open(DishesActivity.class, shop());
        text(dishes, "宫保鸡丁");
        tap(text(dishes, "添加菜品"));
        AddVUpdateDishesActivity add = open(AddVUpdateDishesActivity.class, started(AddVUpdateDishesActivity.class));
        // Name is checked before price, so the first commit reports the missing name and the
        // second the missing price.
        tap(add.findViewById(R.id.commit));
        assertEquals("请填写菜品名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.title, "酸梅汤");
        tap(add.findViewById(R.id.commit));
        assertEquals("请填写菜品价格", ShadowToast.getTextOfLatestToast());
        type(add, R.id.price, "6");
        pickFirst(add);
        // The first category in the picker has cate_id 1. A new dish is stored with status 0, and
        // turning its switch off stores status 1.
        assertEquals("热菜", field(add, R.id.type));
        tap(add.findViewById(R.id.commit));
        TestBackend.await(add::isFinishing);
        JsonObject added = dish("酸梅汤");
        assertEquals("6.00", added.get("price").getAsString());
        assertEquals(1, added.get("cate_id").getAsInt());
        assertEquals(0, added.get("status").getAsInt());

        AddVUpdateDishesActivity edit = open(AddVUpdateDishesActivity.class, shop().putExtra("dish_id", added.get("id").getAsString()));
        text(edit, "酸梅汤");
        type(edit, R.id.price, "7.5");
        ((Switch) edit.findViewById(R.id.status)).setChecked(false);
        tap(edit.findViewById(R.id.commit));
        TestBackend.await(edit::isFinishing);
        // Prices come back with two decimals, so 7.5 reads "7.50".
        assertEquals("7.50", dish("酸梅汤").get("price").getAsString());
        assertEquals(1, dish("酸梅汤").get("status").getAsInt());
    }

    @Test
    public void categoriesAreAddedRenamedReorderedAndDeleted() throws Exception {
        DishesActivity dishes = open(DishesActivity.class, shop());
        tap(text(dishes, "分类管理"));
        DishesTypeActivity types = open(DishesTypeActivity.class, started(DishesTypeActivity.class));
        tap(text(types, "添加分类"));
        TypeEditUpdatedActivity add = editor();
        add.findViewById(R.id.addShop).performClick();
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.name, "凉菜");
        confirm(add);
        assertNotNull(row(api(shopApi().group("1")), "category", "凉菜"));

        types = open(DishesTypeActivity.class, shop());
        text(types, "凉菜");
        // text() returns the first edit button found, which is not 凉菜's row, since 凉菜 is still
        // found later in this test.
        tap(text(types, "编辑"));
        TypeEditUpdatedActivity rename = editor();
        type(rename, R.id.name, "炒菜");
        type(rename, R.id.sort, "");
        rename.findViewById(R.id.addShop).performClick();
        assertEquals("排序不能为空", ShadowToast.getTextOfLatestToast());
        type(rename, R.id.sort, "1");
        confirm(rename);
        // The renamed category appears in a freshly opened dish list.
        text(open(DishesActivity.class, shop()), "炒菜");

        RecyclerView list = types.findViewById(R.id.content);
        DiningTableTypeManagementAdapter adapter = (DiningTableTypeManagementAdapter) list.getAdapter();
        new SimpleItemTouchHelperCallback(adapter)
                .onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(0));
        assertEquals("凉菜", adapter.getData().get(0).getCategory());

        // Position 1 is a category that still has dishes, so the delete is refused; position 0,
        // now 凉菜, has none and is deleted.
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete));
        inDialog(R.id.commit).performClick();
        toast("该分类下还有菜品，不能删除");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        inDialog(R.id.commit).performClick();
        TestBackend.await(() -> row(api(shopApi().group("1")), "category", "凉菜") == null);
    }
}
