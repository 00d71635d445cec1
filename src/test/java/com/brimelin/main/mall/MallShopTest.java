package com.brimelin.main.mall;

import static com.brimelin.testing.Screens.awaitText;
import static com.brimelin.testing.Screens.startNext;
import static com.brimelin.testing.Screens.tap;
import static com.brimelin.main.mall.MallTesting.tapRow;
import static com.brimelin.testing.Screens.text;
import static com.brimelin.main.mall.MallTesting.textEnding;
import static com.brimelin.main.mall.MallTesting.typeAndEnter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.SearchDTO;
import com.brimelin.main.home.MainActivity;
import com.brimelin.testing.Backend;
import com.brimelin.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Mall jobs 1-6 against the backend stand-in: the home tab, categories, search with hot words and
 * sort, commodity detail with the merchant's phone, favourites and all reviews.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp", instrumentedPackages = "com.umeng")
public class MallShopTest {

    @Before
    public void signIn() {
        Backend.start();
        MallTesting.loginDemo();
    }

    /** The commodity cards the list shows, top to bottom, by title. */
    static List<String> titles(MListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.id_temperature) != null) {
                out.add(((TextView) row.findViewById(R.id.id_title)).getText().toString());
            }
        }
        return out;
    }

    /** The main screen, which opens on the Mall tab. */
    static MallFragment openMallTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        return (MallFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void homeShowsCategoriesBrandsAndRecommendedWithLoadMore() {
        MallFragment mall = openMallTab();
        View root = mall.getView();
        awaitText(root, "吉他");
        assertNotNull(text(root, "键盘"));
        Backend.await(() -> mall.mallBrandWapperList != null && mall.mallCommodityWapperList.size() == 6);
        assertEquals(4, mall.mallBrandWapperList.size());
        assertEquals("律动 民谣吉他弦", mall.mallCommodityWapperList.get(0).data.name); // best seller first
        // Scrolling to the end asks for the next page, which the stand-in has empty: the rows stay.
        MListView list = root.findViewById(R.id.id_list);
        list.scrollBy(0, 100000);
        Screens.idle();
        Backend.await(() -> mall.pageNum >= 1 && !mall.loadingMore);
        assertEquals(6, mall.mallCommodityWapperList.size());
    }

    @Test
    public void allCategoriesThenSubCategoryThenItsCommodities() {
        tap(awaitText(openMallTab().getView(), "全部分类"));
        AllCategoryActivity all = startNext(AllCategoryActivity.class);
        tapRow(awaitText(all.getWindow().getDecorView(), "吉他"));
        SubCategoryActivity sub = startNext(SubCategoryActivity.class);
        tapRow(awaitText(sub.getWindow().getDecorView(), "民谣吉他"));
        SearchCommodityActivity search = startNext(SearchCommodityActivity.class);
        MListView list = search.findViewById(R.id.id_list);
        Backend.await(() -> !titles(list).isEmpty());
        assertEquals(List.of("松木 D-41 民谣吉他"), titles(list));
        assertEquals("民谣吉他", search.classifyView.getText().toString());
    }

    @Test
    public void searchByHotWordThenByTypedWordSortedByPrice() {
        tap(openMallTab().getView().findViewById(R.id.id_search));
        SearchCommodityActivity search = startNext(SearchCommodityActivity.class);
        tap(awaitText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "吉他弦"));
        MListView list = search.findViewById(R.id.id_list);
        Backend.await(() -> titles(list).equals(List.of("律动 民谣吉他弦")));

        // The screen's own search action: the word typed replaces the hot word.
        tap(search.getWindow().getDecorView().findViewById(R.id.id_search));
        typeAndEnter(ShadowDialog.getLatestDialog().findViewById(R.id.id_search), "电");
        Backend.await(() -> titles(list).size() == 3);
        ViewGroup price = search.findViewById(R.id.id_price_sort);
        tap(price);
        Backend.await(() -> titles(list).equals(List.of("风铃 K-61 电子琴", "星河 ST 电吉他", "风铃 P-88 电钢琴")));
        // The arrow follows the order: up for lowest first, down for highest first.
        assertEquals("\u2191", ((TextView) price.getChildAt(1)).getText().toString().trim());
        tap(price);
        Backend.await(() -> titles(list).get(0).equals("风铃 P-88 电钢琴"));
        assertEquals("\u2193", ((TextView) price.getChildAt(1)).getText().toString().trim());
    }

    @Test
    public void detailFavouriteReviewsAndMerchantPhone() {
        CommodityDetailActivity detail = openDetail("松木 D-41 民谣吉他");
        View root = detail.getWindow().getDecorView();
        awaitText(root, "规格");
        TextView fav = root.findViewById(R.id.id_flv);
        assertEquals("收藏", fav.getText().toString());
        tap(fav);
        Backend.await(() -> "已收藏".contentEquals(fav.getText()));
        tap(fav);
        Backend.await(() -> "收藏".contentEquals(fav.getText()));

        // Reviews: the stand-in seeds none, so the detail has no review section and the list of
        // all reviews is empty, titled with the server's count.
        assertNull(textEnding(root, "条评价"));
        detail.startActivity(CommodityCommentListActivity.buildIntent(detail.currentCommodity));
        CommodityCommentListActivity comments = startNext(CommodityCommentListActivity.class);
        awaitText(comments.getWindow().getDecorView(), "0条评论");

        // The merchant's phone: a confirm dialog, then the dialer with the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(root.findViewById(R.id.id_customer));
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "现在拨打"));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    /** The detail of a commodity found by the search screen, opened by tapping its card. */
    static CommodityDetailActivity openDetail(String name) {
        SearchDTO dto = new SearchDTO();
        dto.name = name;
        SearchCommodityActivity.search(dto);
        SearchCommodityActivity search = startNext(SearchCommodityActivity.class);
        tapRow(awaitText(search.getWindow().getDecorView(), name));
        return startNext(CommodityDetailActivity.class);
    }
}
