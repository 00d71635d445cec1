/*
 * Declares the mall backend's HTTP endpoints for Retrofit, covering home banners and
 * recommendations, category and brand listings, commodity details with specifications and freight
 * valuation, comments, favorites, the shopping cart, dictionary data, evaluations, after-sale
 * refunds, logistics lookup, member details, search hot words, addresses, and the order lifecycle.
 * Retrofit builds the implementation, so each annotation alone defines the request: `@Query`
 * arguments become URL query pairs even on POST, `@Body` DTOs are serialized by the configured
 * converter, and `@Path` fills `{uid}`. Every method returns an `XJNetPromise` wrapping
 * `NetBean1`, so the Retrofit instance must have a call adapter registered that produces
 * `XJNetPromise`. The usual flow is browse, then `addShopCrat` or `immediatePlaceOrder`, then
 * `add_order`, then `cancelOrder`, `order_End` or `afterSaleRefund`.
 */
package com.brimelin.net;

import com.brimelin.main.beans.AddressBean;
import com.brimelin.main.beans.AttributeBean;
import com.brimelin.main.beans.BannerBean;
import com.brimelin.main.beans.CategoryBean;
import com.brimelin.main.beans.CategoryBrandBean;
import com.brimelin.main.beans.CollectCommodityBean;
import com.brimelin.main.beans.CommentBean;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.ImmediatelyPlaceOrderDTO;
import com.brimelin.main.beans.LogisticsBean;
import com.brimelin.main.beans.MallUserInfoBean;
import com.brimelin.main.beans.OrderBean;
import com.brimelin.main.beans.OrderDetailBean;
import com.brimelin.main.beans.PriceDTO;
import com.brimelin.main.beans.RefundReason;
import com.brimelin.main.beans.ShopCartBean;
import com.brimelin.main.beans.ShopOrderDTO;
import com.brimelin.main.beans.SpecificationBean;
import com.brimelin.main.beans.ValuationBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit leaves a query parameter out when its argument is null. For example,
 * `pcCommoditylist(20, 1, 5, null, true, null, null, null)` sends only
 * `pageSize=20&pageNum=1&cid=5&sortway=true`. Primitive `int` parameters, as in `userAddressAdd`,
 * `userAddressEdit` and `orderDetails`, are always sent. Every path starts with "/", and Retrofit
 * resolves such paths against the base URL's host, dropping any path segment in the base URL.
 * String values are URL-encoded by Retrofit.
 */
public interface MallNetApiRetrofit {

    /**
     * 获取首页轮播
     */
    @POST("/center/custom/xunyou/promotion/api/swiperlist")
    XJNetPromise<NetBean1<List<BannerBean>>> swiperlist();

    /**
     * 获取首页新品推荐、热门推荐、SALE、新品首发
     */
    @POST("/center/custom/xunyou/commodity/api/recommend/commodities")
    XJNetPromise<NetBean1<List<CommodityBean>>> commodities(@Query("muid") Integer muid,
                                                            @Query("pageNum") Integer page);

    /**
     * 获取首页新品sale等
     */
    @POST("/center/custom/xunyou/commodity/api/activityCommodityList")
    XJNetPromise<NetBean1<List<CommodityBean>>> activityCommodityList(@Query("activityTypeId") Integer activityTypeId,
                                                                      @Query("cid") Integer cid,
                                                                      @Query("userId") Integer userId);

    /**
     * 获取商品详情
     */
    @POST("/center/custom/xunyou/commodity/api/commoditylist_details")
    XJNetPromise<NetBean1<List<CommodityBean>>> commodityDetail(@Query("id") Integer id,
                                                                @Query("userId") Integer userId,
                                                                @Query("type") Integer type);



    /**
     * 获取商品的分类规格的id
     */
    @POST("/center/custom/xunyou/bg_specification_details/api/getAttributelist")
    XJNetPromise<NetBean1<List<AttributeBean>>> getAttributelist(@Query("productId") Integer productId);

    /**
     * 获取规格详情
     */
    @POST("/center/custom/xunyou/bg_specification_details/api/getPcSpecificationDetail")
    XJNetPromise<NetBean1<List<SpecificationBean>>> getPcSpecificationDetail(@Query("productId") Integer productId, @Query("specificationIds") Integer specificationIds);


    /**
     * 获取运费
     */
    @POST("/center/portal/api/getCommodityValuation")
    XJNetPromise<NetBean1<List<ValuationBean>>> getCommodityValuation(@Body PriceDTO priceDTO);


    /**
     * 获取精品推荐
     */

    @POST("/center/custom/xunyou/commodity/api/recommend/relatedCommodities")
    XJNetPromise<NetBean1<List<CommodityBean>>> relatedCommodities(@Query("id") Integer id,
                                                                   @Query("cid") Integer cid);


    /**
     * 获取商品评价列表
     */
    @POST("/center/custom/xunyou/evaluation/api/list")
    XJNetPromise<NetBean1<List<CommentBean>>> commodityComment(@Query("goodId") Integer goodId,
                                                               @Query("pageNum") Integer pageNum,
                                                               @Query("pageSize") Integer pageSize,
                                                               @Query("type") Integer type);
    /**
     * 查询收藏商品
     */
    @POST("/center/custom/xunyou/collectionMG/api/pcCollection_list")
    XJNetPromise<NetBean1<List<CollectCommodityBean>>> collectCommodityList(@Query("uid") Integer uid,
                                                                            @Query("type") Integer type);
    /**
     * 加入收藏
     */
    @POST("/center/custom/xunyou/collectionMG/api/addCollection")
    XJNetPromise<NetBean1<Object>> addCollection(@Query("uid") Integer uid,
                                            @Query("type") Integer type,
                                            @Query("cid") Integer cid);

    /**
     * 取消收藏
     */
    @POST("/center/custom/xunyou/collectionMG/api/removeCollection")
    XJNetPromise<NetBean1<Object>> removeCollection(@Query("uid") Integer uid,
                                               @Query("type") Integer type,
                                               @Query("cid") Integer cid);

    /**
     * 根据一级分类id获取二级目录、品牌
     */
    @POST("/center/custom/xunyou/category/api/categorylist1")
    XJNetPromise<NetBean1<List<CategoryBean>>> categoryList(@Query("parentBxscId") Integer parentBxscId,
                                                            @Query("name") String name);
    /**
     * 根据一级分类id获取热门品牌
     */
    @POST("/center/portal/brandlist")
    XJNetPromise<NetBean1<List<CategoryBrandBean>>> brandlist(@Query("bXyBid") Integer bXyBid);

    /**
     * 根据一级分类获取推荐
     */
    @POST("/center/custom/xunyou/commodity/api/recommend/pcCommoditylist")
    XJNetPromise<NetBean1<List<CommodityBean>>> recommendList();

    /**
     * 根据一级分类获取商品列表
     */
    @POST("/center/custom/xunyou/commodity/api/pcCommoditylist")
    XJNetPromise<NetBean1<List<CommodityBean>>> pcCommoditylist(@Query("pageSize") Integer pageSize,
                                                                @Query("pageNum") Integer pageNum,
                                                                @Query("cid") Integer cid,
                                                                @Query("stype") String stype,
                                                                @Query("sortway") Boolean sortway,
                                                                @Query("sortname") String sortname,
                                                                @Query("name") String name,
                                                                @Query("brandId") Integer brandId);

    /**
     * 根据二级分类获取商品列表
     */
    @POST("/center/custom/xunyou/commodity/api/pcCommoditylistForSecondCategory")
    XJNetPromise<NetBean1<List<CommodityBean>>> secondCategorylist(@Query("pageSize") Integer pageSize,
                                                                @Query("pageNum") Integer pageNum,
                                                                @Query("cid") Integer cid,
                                                                @Query("stype") String stype,
                                                                @Query("sortway") Boolean sortway,
                                                                @Query("sortname") String sortname,
                                                                @Query("name") String name,
                                                                @Query("brandId") Integer brandId);
    /**
     * 查询购物车商品
     */
    @POST("/center/portal/cartlist1")
    XJNetPromise<NetBean1<List<ShopCartBean>>> shopCartList(@Query("uid") Integer uid);

    /**
     * 加入购物车
     */
    @POST("/center/custom/xunyou/cart/api/shoppingCart/add")
    XJNetPromise<NetBean1<List<CommodityBean>>> addShopCrat(@Query("uid") Integer uid,
                                                            @Query("bxysid") Integer bxysid,
                                                            @Query("cid") Integer cid,
                                                            @Query("number") Integer number);

    /**
     * 移除购物车
     */
    @POST("/center/custom/xunyou/cart/api/shoppingCart/remove")
    XJNetPromise<NetBean1<Object>> removeShopCrat(@Query("ids") Integer ids);
    /**
     * 购物车编辑数量
     */
    @POST("/center/custom/xunyou/cart/api/edit")
    XJNetPromise<NetBean1<Object>> shopCartEditNum(@Query("scid") Integer scid, @Query("number") Integer number,@Query("uid") Integer uId);


    /**
     * 获取字典数据
     */
    @POST("/center/common/getDictData")
    XJNetPromise<NetBean1<List<RefundReason>>> getDictData(@Query("key") String key);

    /**
     * 评价订单
     */
    @POST("/center/custom/xunyou/evaluation/api/add")
    XJNetPromise<NetBean1<Object>> addEvaluation(@Query("type") Integer type,
                                            @Query("oid") Integer oid,
                                            @Query("orderNumber") String orderNumber,
                                            @Query("goodId") Integer goodId,
                                            @Query("content") String content,
                                            @Query("bxmId") Integer bxmId,
                                            @Query("uid") Integer uid,
                                            @Query("images") String images,
                                            @Query("matchScore") Integer matchScore,
                                            @Query("serviceScore") Integer serviceScore,
                                            @Query("speedScore") Integer speedScore,
                                            @Query("isAnonymous") Integer isAnonymous);


    /**
     * 申请退货
     */
    @POST("/center/custom/xunyou/after_sale/api/add")
    XJNetPromise<NetBean1> afterSaleRefund(@Query("oid") Integer oid,
                                           @Query("uid") Integer uid,
                                           @Query("goodsId") Integer goodsId,
                                           @Query("bxysid") Integer bxysid,
                                           @Query("refundAmount") String refundAmount,
                                           @Query("reason") Integer reason,
                                           @Query("remarks") String remarks,
                                           @Query("type") Integer type,
                                           @Query("returnType") Integer returnType,
                                           @Query("paymentProof") String  paymentProof);
    /**
     * 查询快递详情
     */
    @GET("/center/custom/xunyou/api/kuaidi/kuaidi100")
    XJNetPromise<NetBean1<LogisticsBean>> kuaidi100(@Query("tracking_num") String tracking_num,
                                                    @Query("logistics_name") String logistics_name);


    /**
     *  获取会员信息
     */
    @GET("/center/portal/userDetails/{uid}")
    XJNetPromise<NetBean1<MallUserInfoBean>> userDetails(@Path("uid") Integer uid);


    /**
     *  获取首页商品搜索热词
     */
    @POST("/center/custom/xunyou/promotion/api/hotwords")
    XJNetPromise<NetBean1<List<String>>> hotwords();

    /**
     * 根据用户id获取地址
     */
    @POST("/center/custom/xunyou/user_address/api/addresslist")
    XJNetPromise<NetBean1<List<AddressBean>>> addresslist(@Query("muid")Integer muid);


    /**
     * 添加地址
     */
    @POST("/center/custom/xunyou/user_address/api/user_address/add")
    XJNetPromise<NetBean1<AddressBean>> userAddressAdd(@Query("muid") int muid,
                                                       @Query("recipient") String recipient ,
                                                       @Query("phoneNumber") String phoneNumber ,
                                                       @Query("areaid") String areaid,
                                                       @Query("address") String address,
                                                       @Query("postalCode") String postalCode,
                                                       @Query("defaultAddress") int defaultAddress);

    /**
     * 获取我的订单列表
     */
    @POST("/center/portal/pc/orderVoList")
    XJNetPromise<NetBean1<List<OrderBean>>> orderVoList(@Query("muid") Integer uid,
                                                        @Query("pageSize") Integer pageSize,
                                                        @Query("pageNum") Integer pageNum,
                                                        @Query("status") Integer status,
                                                        @Query("title") String title);
    /**
     * 获取订单详情
     */
    @POST("/center/portal/pc/orderDetails")
    XJNetPromise<NetBean1<List<OrderDetailBean>>> orderDetails(@Query("oid") int oid);

    /**
     * 下单页下单
     */
    @POST("/center/portal/pc/add_order")
    XJNetPromise<NetBean1<List<OrderDetailBean>>> add_order(@Body ShopOrderDTO shopOrderDTO);

    /**
     * 下单页立即下单
     */
    @POST("/center/portal/pc/immediatePlaceOrder")
    XJNetPromise<NetBean1<List<OrderDetailBean>>> immediatePlaceOrder(@Body ImmediatelyPlaceOrderDTO immediatelyPlaceOrderDTO);


    /**
     * 编辑地址
     */
    @POST("/center/custom/xunyou/user_address/api/user_address/saveedit")
    XJNetPromise<NetBean1<AddressBean>> userAddressEdit(@Query("muid") int muid,
                                                        @Query("said")  int said,
                                                        @Query("recipient") String recipient ,
                                                        @Query("phoneNumber") String phoneNumber ,
                                                        @Query("areaid") String areaid,
                                                        @Query("address") String address,
                                                        @Query("postalCode") String postalCode,
                                                        @Query("defaultAddress")  int defaultAddress);














    /**
     * 订单取消
     */
    @POST("/center/portal/pc/cancelOrder")
    XJNetPromise<NetBean1<Object>> cancelOrder(@Query("muid") Integer muid,
                                          @Query("oid") Integer oid);

    /**
     * 订单完成
     */
    @POST("/center/portal/order_End")
    XJNetPromise<NetBean1<Object>> order_End(@Query("muid") Integer muid,
                                        @Query("oid") Integer oid,
                                        @Query("orderNumber") String orderNumber);

    /**
     * 获取邮费
     */
    @POST("/center/portal/pc/calculateOrderFee")
    XJNetPromise<NetBean1<List<ValuationBean>>> calculateOrderFee(@Body PriceDTO priceDTO);
}
