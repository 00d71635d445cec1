/*
 * Static entry points for the mall's HTTP calls. Each method gets the MallApiClient singleton,
 * obtains a MallNetApiRetrofit service from its create() and calls that service's method of the
 * same name. The method returns that XJNetPromise of a NetBean1 payload unchanged. Many methods
 * add the signed-in user's id from CurrentUserInfo.getUid(), so callers do not pass it. The others
 * pass their arguments straight through, sometimes with fixed values. The class itself holds no
 * state.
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
import com.brimelin.main.beans.EvaluationDTO;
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
import com.brimelin.main.person.CurrentUserInfo;

import java.util.List;

import retrofit2.http.Query;

public class MallNetApi {

    /**
     * 获取轮播图
     */
    public static XJNetPromise<NetBean1<List<BannerBean>>> swiperlist() {
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).swiperlist();
    }

    /**
     * 获取一级分类
     *
     * @param parentId
     * @param level
     */
    public static XJNetPromise<NetBean1<List<CategoryBean>>> categoryList(Integer parentId, String level) {
        // A null parentId falls back to 41, so categoryList(null, "1") sends parentId 41 with
        // level "1". A non-null id, including 0, is sent as given.
        if (null == parentId) {
            parentId = 41;
        }
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).categoryList(parentId, level);
    }

    /**
     * 通过分类id获取品牌集合
     *
     * @param categoryId
     */

    public static XJNetPromise<NetBean1<List<CategoryBrandBean>>> brandlist(Integer categoryId) {
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).brandlist(categoryId);
    }

    /**
     * 通过id获取商品信息
     *
     * @param goodsId
     */
    public static XJNetPromise<NetBean1<List<CommodityBean>>> commodityDetail(Integer goodsId, Integer suk) {
        // The current user's id is sent between goodsId and suk, in the order the service method
        // declares.
        int uid = CurrentUserInfo.getUid();
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).commodityDetail(goodsId, uid, suk);
    }

    /**
     * 查询评论列表
     */
    public static XJNetPromise<NetBean1<List<CommentBean>>> commodityComment(Integer goodsId, Integer page, Integer status) {
        // The fourth argument is fixed at 2 on every call, so callers choose only the goods, page
        // and status.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).commodityComment(goodsId, page, status, 2);
    }

    /**
     * 获取推荐列表
     */
    public static XJNetPromise<NetBean1<List<CommodityBean>>> recommendList() {
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).recommendList();
    }

    /**
     * 第二级三级目录商品
     */

    public static XJNetPromise<NetBean1<List<CommodityBean>>> secondCategorylist(Integer secondLevelId, Integer page, Integer status, String replace, Boolean message, String determine, String istrue, Integer hnode) {
        // All eight arguments reach the service in the same order, unchanged. Several share a
        // type, so swapping two Strings or two Integers compiles but sends the wrong values.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).secondCategorylist(secondLevelId, page, status, replace, message, determine, istrue, hnode);
    }

    public static XJNetPromise<NetBean1<List<CommodityBean>>> commodities(Integer page) {
        // The current user's id goes first, before the page number.
        int uid = CurrentUserInfo.getUid();
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).commodities(uid, page);
    }

    /**
     * 相关产品
     */
    public static XJNetPromise<NetBean1<List<CommodityBean>>> relatedCommodities(Integer goodsId, Integer uid) {

        // Here the caller supplies uid instead of it being read from CurrentUserInfo.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).relatedCommodities(goodsId, uid);
    }

    public static XJNetPromise<NetBean1<List<CommodityBean>>> pcCommoditylist(Integer secondLevelId, Integer page, Integer status, String userPlate, Boolean message, String determine, String istrue, Integer plate) {
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).pcCommoditylist(secondLevelId, page, status, userPlate, message, determine, istrue, plate);
    }

    /**
     * 根据第三級获取属性
     */

    public static XJNetPromise<NetBean1<List<AttributeBean>>> getAttributelist(Integer secondLevelId) {
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).getAttributelist(secondLevelId);
    }

    public static XJNetPromise<NetBean1<List<SpecificationBean>>> getPcSpecificationDetail(Integer goodsId, Integer suk) {
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).getPcSpecificationDetail(goodsId, suk);
    }

    /**
     * This method and calculateOrderFee both take the whole PriceDTO and return ValuationBean
     * lists; they differ only in the service method called.
     */
    public static XJNetPromise<NetBean1<List<ValuationBean>>> getCommodityValuation(PriceDTO priceDTO) {

        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).getCommodityValuation(priceDTO);
    }

    public static XJNetPromise<NetBean1<List<ValuationBean>>> calculateOrderFee(PriceDTO priceDTO) {
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).calculateOrderFee(priceDTO);
    }

    public static XJNetPromise<NetBean1<List<CommodityBean>>> activityCommodityList(Integer goodsId, Integer page) {
        // The current user's id is appended as the last argument.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).activityCommodityList(goodsId, page, CurrentUserInfo.getUid());
    }


    public static XJNetPromise<NetBean1<List<CommodityBean>>> addShopCrat(Integer goodsId, Integer suk, Integer goodsNum) {
        // uid is placed first, then the goods id, suk and quantity.
        int uid = CurrentUserInfo.getUid();
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).addShopCrat(uid, goodsId, suk, goodsNum);
    }

    public static XJNetPromise<NetBean1<Object>> removeShopCrat(Integer shopCratId) {
        // Only the cart entry id is sent; no user id is added.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).removeShopCrat(shopCratId);
    }

    public static XJNetPromise<NetBean1<List<ShopCartBean>>> shopCartList() {
        int uid = CurrentUserInfo.getUid();
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).shopCartList(uid);
    }

    public static XJNetPromise<NetBean1<Object>> shopCartEditNum(@Query("scid") Integer id, @Query("number") Integer number) {
        // The user id is appended after the entry id and the new quantity.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).shopCartEditNum(id, number, CurrentUserInfo.getUid());
    }

    public static XJNetPromise<NetBean1<List<CollectCommodityBean>>> collectCommodityList(Integer page) {
        int uid = CurrentUserInfo.getUid();
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).collectCommodityList(uid, page);
    }

    public static XJNetPromise<NetBean1<Object>> addCollection(Integer goodsId, Integer isCollect) {
        // Takes the same arguments as removeCollection; only the service method differs, and
        // isCollect is passed through as given.
        int uid = CurrentUserInfo.getUid();
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).addCollection(uid, goodsId, isCollect);
    }

    public static XJNetPromise<NetBean1<Object>> removeCollection(Integer goodsId, Integer isCollect) {
        int uid = CurrentUserInfo.getUid();
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).removeCollection(uid, goodsId, isCollect);
    }

    public static XJNetPromise<NetBean1<List<String>>> hotwords() {
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).hotwords();
    }

    /**
     * 收货地址列表
     */

    public static XJNetPromise<NetBean1<List<AddressBean>>> addresslist() {
        // Lists addresses for the current user only; callers cannot pass another uid.
        int uid = CurrentUserInfo.getUid();
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).addresslist(uid);
    }


    /**
     * 订单列表
     *
     * @param pageNum
     * @param pageSize
     * @param orderStatus
     */
    public static XJNetPromise<NetBean1<List<OrderBean>>> orderVoList(Integer pageNum, Integer pageSize, Integer orderType, String orderStatus) {
        // uid leads, followed by the paging values, orderType and orderStatus. orderStatus is a
        // String, while the other filters are Integers.
        int uid = CurrentUserInfo.getUid();
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).orderVoList(uid, pageNum, pageSize, orderType, orderStatus);
    }

    /**
     * 取消订单
     */

    public static XJNetPromise<NetBean1<Object>> cancelOrder(Integer orderId) {
        int uid = CurrentUserInfo.getUid();
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).cancelOrder(uid, orderId);
    }

    /**
     * 完成订单
     */
    public static XJNetPromise<NetBean1<Object>> order_End(Integer id, String orderNumber) {
        int uid = CurrentUserInfo.getUid();
        // Sends uid together with the order's numeric id and its order number.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).order_End(uid, id, orderNumber);
    }

    /**
     * 立即购买
     *
     * @param purchaseDTO
     */
    public static XJNetPromise<NetBean1<List<OrderDetailBean>>> immediatePlaceOrder(ImmediatelyPlaceOrderDTO purchaseDTO) {
        // The DTO is passed whole, unlike the address and evaluation calls, which unpack their
        // beans into separate arguments.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).immediatePlaceOrder(purchaseDTO);
    }

    /**
     * 购物车结算
     *
     * @param shopOrder
     */
    public static XJNetPromise<NetBean1<List<OrderDetailBean>>> add_order(ShopOrderDTO shopOrder) {
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).add_order(shopOrder);
    }

    /**
     * 收货地址添加
     *
     * @param addressDTO
     */
    public static XJNetPromise<NetBean1<AddressBean>> userAddressAdd(AddressBean addressDTO) {
        // Unpacks the bean's fields. muid comes from the bean rather than CurrentUserInfo, and
        // said is not sent, which is what separates adding from userAddressEdit. A null bean
        // throws NullPointerException before any request is built.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).userAddressAdd(addressDTO.muid, addressDTO.recipient, addressDTO.phoneNumber, addressDTO.areaid, addressDTO.address, addressDTO.postalCode, addressDTO.defaultAddress);
    }

    /**
     * 编辑地址编辑
     *
     * @param addressDTO
     */
    public static XJNetPromise<NetBean1<AddressBean>> userAddressEdit(AddressBean addressDTO) {
        // Same as userAddressAdd, but with said inserted second to identify the address being
        // changed.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).userAddressEdit(addressDTO.muid, addressDTO.said, addressDTO.recipient, addressDTO.phoneNumber, addressDTO.areaid, addressDTO.address, addressDTO.postalCode, addressDTO.defaultAddress);
    }


    /**
     * 订单详情
     *
     * @param id
     */
    public static XJNetPromise<NetBean1<List<OrderDetailBean>>> orderDetails(int id) {
        // Takes a primitive int, so unlike the Integer parameters elsewhere, this id can never be
        // null.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).orderDetails(id);
    }

    /**
     * 物流信息
     *
     * @param type
     * @param postid
     */
    public static XJNetPromise<NetBean1<LogisticsBean>> kuaidi100(String type, String postid) {
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).kuaidi100(type, postid);
    }


    /**
     * 评论
     *
     * @param evaluationDTO
     */
    public static XJNetPromise<NetBean1<Object>> addEvaluation(EvaluationDTO evaluationDTO) {
        // Writes the current user's id into the caller's DTO before unpacking it, so the caller's
        // object keeps that uid after the call.
        evaluationDTO.uid = CurrentUserInfo.getUid();
        // Twelve fields are sent by position in the order the service declares, so a new
        // EvaluationDTO field needs a matching argument here.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).addEvaluation(evaluationDTO.type, evaluationDTO.oid, evaluationDTO.orderNumber, evaluationDTO.goodId, evaluationDTO.content, evaluationDTO.bxmId, evaluationDTO.uid, evaluationDTO.images, evaluationDTO.matchScore, evaluationDTO.serviceScore, evaluationDTO.speedScore, evaluationDTO.isAnonymous);
    }

    /**
     * 获取当前用户信息
     */
    public static XJNetPromise<NetBean1<MallUserInfoBean>> userDetails() {
        int uid = CurrentUserInfo.getUid();
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).userDetails(uid);
    }


    public static XJNetPromise<NetBean1<List<RefundReason>>> getDictData() {
        CurrentUserInfo.getUid();
        // The dictionary key is a fixed constant, and each returned entry is parsed as a
        // RefundReason.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).getDictData("b_xy_deal_after_sale_reason");
    }

    /**
     * 申请售后服务
     */
    public static XJNetPromise<NetBean1> afterSaleRefund(Integer id, Integer orderDetailId, Integer causeId, String cause, Integer applicaType, Integer quantity) {
        int uid = CurrentUserInfo.getUid();
        // Of the ten arguments, the seventh, eighth and tenth are always null, and uid is inserted
        // second. The result is a raw NetBean1 with no typed payload.
        return MallApiClient.getInstance().create(MallNetApiRetrofit.class).afterSaleRefund(id, uid, orderDetailId, causeId, cause, applicaType, null, null, quantity, null);
    }


}
