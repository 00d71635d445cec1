/*
 * Shows one commodity's detail page: it reads a CommodityBean from the launching intent's "data"
 * extra and fires four independent MallNetApi requests (detail, attributes, related items,
 * comments). Each callback stores its piece in a field and calls update(). update() inflates the
 * layout and wires the buttons only on its first call, then rebuilds the whole row list from
 * whichever fields have arrived, so rows fill in as responses land in any order. The cart, buy and
 * attribute rows all open AttributeSelectSheet, whose chosen specification is kept in
 * selectSpecification for the later order or cart call.
 */
package com.brimelin.main.mall;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.R;
import com.brimelin.common.AlertDialog;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseFullActivity;
import com.brimelin.main.beans.AttributeBean;
import com.brimelin.main.beans.CommentBean;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.CommodityParamsBean;
import com.brimelin.main.beans.SearchDTO;
import com.brimelin.main.beans.SpecificationBean;
import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder2;
import com.brimelin.main.mall.commoditydetailholder.CommodityAttributeHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityBrandHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityCommentOperHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityCommentOperHolder2;
import com.brimelin.main.mall.commoditydetailholder.CommodityFeaturesHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityImageHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityTagsHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityVideoHolder;
import com.brimelin.main.mall.holder.CommodityDetailHeaderHolder;
import com.brimelin.main.mall.holder.MallCommodityHolder;
import com.brimelin.net.MallNetApi;
import com.brimelin.utils.StringUtils;
import com.xx.xutils.XPermissionUtils2;
import com.xx.xutils.activity.XActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailActivity extends BaseFullActivity {

    /**
     * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required because there is
     * no calling activity. CLEAR_TOP closes any activities above an existing instance in that
     * task. The bean travels as a Serializable extra under "data", which onCreate reads back.
     */
    public static void run(CommodityBean detailBean) {
        Intent intent = new Intent();
        // The target is named by a class-name string, so renaming or moving this class also
        // requires changing this literal.
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.main.mall.CommodityDetailActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("data", detailBean);

        AppUtil.getApplication().startActivity(intent);
    }

    TextView flvTextView;
    TextView customerTextView;  //在线客服
    /**
     * The bean handed in by run(); its id and cid drive every request, and it stands in for the
     * detail when that request fails or comes back empty.
     */
    CommodityBean intentData;
    CommodityDetailAdapter adapter;
    /**
     * Stays null until the detail callback runs; update() stops after the one-time view setup
     * while it is null, and the click handlers return early on null.
     */
    CommodityBean currentCommodity;
    View titleBar;
    View shopView1;
    View shopView2;

    View backView1;
    View backView2;

    /**
     * Running sum of vertical scroll deltas since the list was created, used to cross-fade the two
     * header icon sets.
     */
    int listViewOffset = 0;
    List<AttributeBean> attributeBeanList;
    List<CommentBean> commentlist;
    List<CommodityBean> recommentlist;
    /**
     * Server-side comment count, shown in the comment section header even though at most four
     * comments are listed.
     */
    int commentTotalNum;
    SpecificationBean selectSpecification; // 当前选择规则
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A "data" extra is required, because loadData dereferences intentData.id right away.
        intentData = (CommodityBean) getIntent().getSerializableExtra("data");
        // There is no setContentView here; the layout is set on the first update() call, so the
        // screen stays empty until some callback fires.
        loadData();
    }

    void loadData() {
        //商品详情
        MallNetApi.commodityDetail(intentData.id, 1).cacheBeforeThen(netBean -> {
            List<CommodityBean> listData = netBean.getData();
            if (listData != null && listData.size() > 0) {
                currentCommodity = listData.get(0);
                update();
            } else {
                currentCommodity = intentData;
                update();
            }
        })
        .fail((netBean, code, msg, error) -> {
            currentCommodity = intentData;
            update();
            return true;
        });
        //商品属性
        MallNetApi.getAttributelist(intentData.id).cacheBeforeThen(netBean -> {
            attributeBeanList = netBean.getData();
            update();
        })
        .fail((netBean, code, msg, error) -> {
            return true;
        });
        //默认推荐的 商品
        SearchDTO searchDTO = new SearchDTO();
        // SearchDTO only carries the category id here; the request takes the id and cid directly.
        searchDTO.cid = intentData.cid;
        MallNetApi.relatedCommodities(intentData.id, searchDTO.cid).cacheBeforeThen(netBean -> {
            List<CommodityBean> list = netBean.getData();
            if (list != null) {
                recommentlist = list;
                update();
            }
        })
        .fail((netBean, code, msg, error) -> {
            return true;
        });
        // 商品评价
        MallNetApi.commodityComment(intentData.id, 1, 3).cacheBeforeThen(netBean -> {
            List<CommentBean> commentList = netBean.getData();
            // A null list leaves the previous comments in place; otherwise both the list and the
            // total from the response are stored before rebuilding.
            if (commentList!=null) {
                commentlist = commentList;
                commentTotalNum = netBean.getTotal();
                update();
            }
        }).fail((netBean, code, msg, error) -> {
            return true;
        });
    }

    /**
     * Called once per arriving response and after each sheet selection, so it must tolerate any
     * subset of fields being null and rebuild the full list from scratch each time.
     */
    void update() {
        // A null adapter marks the first call; views are looked up and listeners attached only
        // then, so later calls never register duplicate listeners.
        if (adapter == null) {
            setContentView(R.layout.activity_commodity_detail);
            titleBar = findViewById(R.id.id_tabbar);
            backView1 = findViewById(R.id.id_back1);
            backView2 = findViewById(R.id.id_back2);
            shopView1 = findViewById(R.id.id_shopcart1);
            shopView2 = findViewById(R.id.id_shopcart2);
            MListView listView = findViewById(R.id.id_list);
            // A 12-span grid; the adapter receives the manager through setGridLayoutManager.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 12);
            listView.setLayoutManager(linearLayoutManager);
            adapter = new CommodityDetailAdapter();
            adapter.setGridLayoutManager(linearLayoutManager);
            listView.setAdapter(adapter);

            findViewById(R.id.id_shopcart).setOnClickListener(v -> {
                ShopCartActivity.run();
            });
            findViewById(R.id.id_add_shopcart).setOnClickListener(v -> {
                onShopCartOrPay(1); //加入购物车
            });
            flvTextView = findViewById(R.id.id_flv);
            flvTextView.setOnClickListener(v -> {
                onCollect();
            });
            findViewById(R.id.id_back).setOnClickListener(v -> {
                onBackPressed();
            });
            customerTextView = findViewById(R.id.id_customer);
            customerTextView.setOnClickListener(v -> {
                onCallCustomerService();
            });
            findViewById(R.id.id_pay).setOnClickListener(v -> {
                onShopCartOrPay(2); //立即购买
            });
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Example: after 100 px of downward scroll, scroll is 100, the first icon set
                    // fades to 155/255 ≈ 0.61, the second rises to about 0.39 and the title bar
                    // background alpha becomes 100. Past 255 px the swap is complete, and
                    // scrolling back up subtracts dy to reverse it.
                    listViewOffset += dy;
                    int scroll = Math.min(listViewOffset, 255);
                    // View alpha is 0..1, background drawable alpha is 0..255
                    backView1.setAlpha((255 - scroll) / 255f);
                    backView2.setAlpha(scroll / 255f);
                    shopView1.setAlpha((255 - scroll) / 255f);
                    shopView2.setAlpha(scroll / 255f);
                    titleBar.getBackground().setAlpha(scroll);
                }
            });
        }

        // Responses that arrive before the detail are stored and only shown on a later call, once
        // currentCommodity is set.
        if (currentCommodity == null) return;

        // Every rebuild, including the one triggered by onSelect, sets the quantity back to 1, and
        // addShopCrat later sends this number.
        currentCommodity.number = 1;
        CommodityParamsBean params = currentCommodity.getParams();
        // Rows are shown in insertion order: header, attributes, brand, features, videos,
        // pictures, auditions, scene pictures, embedded comments, parameters, fetched comments,
        // recommendations.
        List<MListView.MultiListData> listData = new ArrayList<>();
        listData.add(new CommodityDetailHeaderHolder.CommodityDetailHeaderWapper(currentCommodity));
        //属性
        if (attributeBeanList != null) {
            for (int i = 0; i < attributeBeanList.size(); i++) {
                AttributeBean attributeBean = attributeBeanList.get(i);
                //属性头
                SimpleSegmentHeaderHolder2.SegmentHeader segmentHeader = new SimpleSegmentHeaderHolder2.SegmentHeader();
                segmentHeader.title = attributeBean.bxyname;  //属性头标题
                segmentHeader.iconRes = R.drawable.icon_arrow;
                segmentHeader.showSubTitle = true;
                // Both the header and the attribute row open the sheet with type 0, which differs
                // from the 1 and 2 used by the cart and buy buttons.
                segmentHeader.listener = () -> {
                    onShopCartOrPay(0);
                };
                listData.add(new SimpleSegmentHeaderHolder2.Wapper(segmentHeader));
                //属性 大项
                CommodityAttributeHolder.Wapper attributeHolder = new CommodityAttributeHolder.Wapper(attributeBean.bXyAttributeList);
                listData.add(attributeHolder);
                attributeHolder.listener = item -> {
                    onShopCartOrPay(0);
                };
            }
        }

        // The "产品详情" header is added only along with the brand row; the feature, video and picture
        // rows that follow have no section header of their own.
        if (params.brandInfo != null) {
            {
                SimpleSegmentHeaderHolder2.SegmentHeader segmentHeader = new SimpleSegmentHeaderHolder2.SegmentHeader();
                segmentHeader.title = "产品详情";
                listData.add(new SimpleSegmentHeaderHolder2.Wapper(segmentHeader));
            }
            CommodityBrandHolder.Wapper wapper = new CommodityBrandHolder.Wapper(params.brandInfo);
            listData.add(wapper);
        }
        if (params.commodityFeatures != null && params.commodityFeatures.features!=null) {
            CommodityFeaturesHolder.Wapper wapper = new CommodityFeaturesHolder.Wapper(params);
            listData.add(wapper);
        }
        //视频
        if (params.videos != null) {
            for (int i = 0; i < params.videos.size(); i++) {
                CommodityParamsBean.Video video = params.videos.get(i);
                CommodityVideoHolder.Wapper wapper = new CommodityVideoHolder.Wapper(video);
                listData.add(wapper);
            }
        }
        //外观图片
        if (params.pics != null) {
            for (int i = 0; i < params.pics.size(); i++) {
                CommodityParamsBean.Image image = params.pics.get(i);
                // A titled picture group gets its own header; untitled groups are listed right
                // after the previous rows.
                if (!StringUtils.isEmpty(image.title)) {
                    SimpleSegmentHeaderHolder2.SegmentHeader segmentHeader = new SimpleSegmentHeaderHolder2.SegmentHeader();
                    segmentHeader.title = image.title;
                    listData.add(new SimpleSegmentHeaderHolder2.Wapper(segmentHeader));
                }

                // urls must be non-null for every picture group; each URL becomes a separate image
                // row.
                for (int j = 0; j < image.urls.size(); j++) {
                    String url = image.urls.get(j);
                    CommodityImageHolder.Wapper wapper = new CommodityImageHolder.Wapper(url);
                    listData.add(wapper);
                }

            }
        }
        //专业试音
        if (params.auditions != null) {
            for (int i = 0; i < params.auditions.size(); i++) {
                CommodityParamsBean.Video video = params.auditions.get(i);
                CommodityVideoHolder.Wapper wapper = new CommodityVideoHolder.Wapper(video);
                listData.add(wapper);
            }
        }
        //场景图片
        if (params.scenePics != null) {
            for (int i = 0; i < params.scenePics.size(); i++) {
                CommodityParamsBean.Image image = params.scenePics.get(i);
                if (!StringUtils.isEmpty(image.title)) {
                    SimpleSegmentHeaderHolder2.SegmentHeader segmentHeader = new SimpleSegmentHeaderHolder2.SegmentHeader();
                    segmentHeader.title = image.title;
                    listData.add(new SimpleSegmentHeaderHolder2.Wapper(segmentHeader));
                }
                for (int j = 0; j < image.urls.size(); j++) {
                    String url = image.urls.get(j);
                    CommodityImageHolder.Wapper wapper = new CommodityImageHolder.Wapper(url);
                    listData.add(wapper);
                }

            }
        }
        //用户评论
        if (params.comments != null) {
            for (int i = 0; i < params.comments.size(); i++) {
                CommodityParamsBean.Comment comment = params.comments.get(i);
                CommodityCommentOperHolder.Wapper commentHolder = new CommodityCommentOperHolder.Wapper(comment);
                listData.add(commentHolder);
            }
        }
        //参数
        if (params.args != null) {
            {
                SimpleSegmentHeaderHolder2.SegmentHeader segmentHeader = new SimpleSegmentHeaderHolder2.SegmentHeader();
                segmentHeader.title = "产品参数";
                listData.add(new SimpleSegmentHeaderHolder2.Wapper(segmentHeader));
            }
            CommodityTagsHolder.Wapper tagsHolder = new CommodityTagsHolder.Wapper(params);
            listData.add(tagsHolder);
        }

        //用户评论
        if (commentlist != null && commentlist.size()>0) {
            SimpleSegmentHeaderHolder2.SegmentHeader segmentHeader = new SimpleSegmentHeaderHolder2.SegmentHeader();
            segmentHeader.title = commentTotalNum + "条评价";
            segmentHeader.subTitle = "查看全部";
            segmentHeader.iconRes = R.drawable.icon_view_all_comment;
            segmentHeader.showSubTitle = true;
            // Opens the full comment list for the same commodity through XActivityUtils.
            segmentHeader.listener = () -> {
                XActivityUtils.with(this).setCallback( result -> {
                    int retCode = result.resultCode;
                }).launch(CommodityCommentListActivity.buildIntent(intentData));
            };
            listData.add(new SimpleSegmentHeaderHolder2.Wapper(segmentHeader));
            for (int i = 0; i < commentlist.size() && i < 4; i++) {
                CommentBean comment = commentlist.get(i);
                CommodityCommentOperHolder2.Wapper commentHolder = new CommodityCommentOperHolder2.Wapper(comment);
                listData.add(commentHolder);
            }
        }

        //推荐商品列表
        if (recommentlist != null) {
            SimpleSegmentHeaderHolder2.SegmentHeader segmentHeader = new SimpleSegmentHeaderHolder2.SegmentHeader();
            segmentHeader.title = "为你推荐";
            listData.add(new SimpleSegmentHeaderHolder2.Wapper(segmentHeader));
            for (int i = 0; i < this.recommentlist.size(); i++) {
                MallCommodityHolder.MallCommodityWapper wapper = new MallCommodityHolder.MallCommodityWapper();
                wapper.data = this.recommentlist.get(i);
                listData.add(wapper);
            }
        }
        // Replaces the adapter's whole list on each rebuild instead of patching rows.
        adapter.setListData(listData);

        // Safe to call here because currentCommodity was checked for null above.
        updateCollectIcon();
        {
            Drawable drawableHelpRes = getResources().getDrawable(R.drawable.icon_qa_phone);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set from its minimum size first.
            drawableHelpRes.setBounds(0, 0, drawableHelpRes.getMinimumWidth(), drawableHelpRes.getMinimumHeight());
            customerTextView.setCompoundDrawables(null, drawableHelpRes, null, null);
        }
    }

    /**
     * Any isCollect value other than 0 shows the collected state. It is called from update() and
     * after a successful collect toggle.
     */
    void updateCollectIcon() {
        if (currentCommodity.isCollect == 0) { //0 收藏 1 已收藏
            Drawable drawableRes = getResources().getDrawable(R.drawable.icon_fav_nor);
            drawableRes.setBounds(0, 0, drawableRes.getMinimumWidth(), drawableRes.getMinimumHeight());
            flvTextView.setCompoundDrawables(null, drawableRes, null, null);
            flvTextView.setTextColor(0xff666666);
            flvTextView.setText("收藏");
        } else {
            Drawable drawableRes = getResources().getDrawable(R.drawable.icon_fav_sel);
            drawableRes.setBounds(0, 0, drawableRes.getMinimumWidth(), drawableRes.getMinimumHeight());
            flvTextView.setCompoundDrawables(null, drawableRes, null, null);
            flvTextView.setTextColor(0xff00B5BD);
            flvTextView.setText("已收藏");
        }
    }

    //分享
    void onShare() {

    }

    /**
     * 立即购买
     */
    void onConfirmOrder() {
        List<CommodityBean> commodityBeanList = new ArrayList<>();
        // Requires a specification chosen in the sheet; its id is written into both fields before
        // the single-item list is handed to ConfirmOrderActivity.
        currentCommodity.specificationId = selectSpecification.id;
        currentCommodity.bxysid = selectSpecification.id;
        commodityBeanList.add(this.currentCommodity);
        ConfirmOrderActivity.run(commodityBeanList, 1);
    }


    //商品属性选择弹窗
    void onShopCartOrPay(int type) {
        if (currentCommodity == null) return;
        // type 1 comes from the cart button, 2 from the buy button, and 0 from the attribute rows.
        AttributeSelectSheet sheet = new AttributeSelectSheet(this, type);
        sheet.show();
        sheet.setData(currentCommodity, attributeBeanList);
        sheet.setListener(new AttributeSelectSheet.AttributeSelectSheetListener() {
            @Override
            public void onSelect(SpecificationBean specificationBean) {
                // Keeps the chosen specification and rebuilds the list, which also resets the
                // quantity to 1.
                selectSpecification = specificationBean;
                update();
            }

            @Override
            public void onPaly() {
                onConfirmOrder();  //立即购买
            }

            @Override
            public void onShop() {
                // Sends the chosen specification id together with the commodity's current
                // quantity.
                MallNetApi.addShopCrat(selectSpecification.id, currentCommodity.id, currentCommodity.number).then(netBean -> {
                    Toast.makeText(getApplicationContext(), "添加购物车成功!", Toast.LENGTH_SHORT).show();
                }).fail((netBean, code, msg, error) -> {
                    Toast.makeText(getApplicationContext(), "添加购物车失败!", Toast.LENGTH_SHORT).show();
                    return false;
                });
            }
        });
    }

    //收藏
    void onCollect() {
        if (currentCommodity == null) return;
        // The flag is flipped only in the success callbacks, so the icon keeps showing the last
        // confirmed server state when a request fails.
        if (currentCommodity.isCollect == 1) {
            MallNetApi.removeCollection(1, currentCommodity.id).then(netBean -> {
                currentCommodity.isCollect = 0;
                updateCollectIcon();
                Toast.makeText(this.getApplicationContext(), "取消收藏成功!", Toast.LENGTH_SHORT).show();
            }).fail((netBean, code, msg, error) -> {
                Toast.makeText(this.getApplicationContext(), "取消收藏失败!", Toast.LENGTH_SHORT).show();
                return false;
            });
        } else {
            MallNetApi.addCollection(1, currentCommodity.id).then(netBean -> {
                currentCommodity.isCollect = 1;
                updateCollectIcon();
                Toast.makeText(this.getApplicationContext(), "收藏成功!", Toast.LENGTH_SHORT).show();
            }).fail((netBean, code, msg, error) -> {
                Toast.makeText(this.getApplicationContext(), "收藏失败!", Toast.LENGTH_SHORT).show();
                return false;
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 10002 is handled. An empty permissions array counts as granted and
        // reopens the customer-service dialog instead of dialing directly.
        if (requestCode == 10002) {
            if (permissions.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //拨号逻辑
                onCallCustomerService();
            } else {
                //禁止拨号
                Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }

    //拨打客服电话
    void onCallCustomerService() {
        // Shows a confirmation dialog first; only the confirm button dismisses it and goes on to
        // callPhone().
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setTitle("联系客服");
        alertDialog.setMessage("将致电示例商城官方客服\n4001234567");
        alertDialog.setYesOnclickListener("现在拨打", () -> {
            alertDialog.dismiss();
            callPhone();
        });
        alertDialog.setNoOnclickListener("稍后再说", () -> {
            alertDialog.dismiss();
        });
        alertDialog.show();


    }

    void callPhone() {
        // ACTION_CALL needs the CALL_PHONE runtime permission, so the intent is started only when
        // every requested permission is granted; a denial does nothing here.
        XPermissionUtils2.with(this).setHandler(isAllGranted -> {
            if (isAllGranted) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + "4001234567");
                intent.setData(data);
                startActivity(intent);
            }
        }).request(Manifest.permission.CALL_PHONE);
    }
}
