// API server replacement (see ApiServer): routes for orders and payments.
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.ApiServer.User;

/**
 * Routes of the API server replacement for orders and payments. Seed data: pay.json (the
 * buyers of the purchase tests, each with a study-bean balance; the core's users keep theirs).
 * An order prices a textbook (type 0, CourseApi) or a practice (type 2, ExerciseApi) for the user.
 * Study beans count 1 bean = 1 yuan and are the user's balance here: an order applies
 * min(balance, price) of them (sent as the order's studyBeans) and needs a third-party payment when
 * the balance is short of the price. Paying with study beans takes the price from the balance and
 * subscribes the item. Alipay and WeChat are not here: aliApp/wxApp hand out the request for the
 * rest of the amount, but only the payment service's own notice could mark such an order paid, and
 * none arrives, so its payments/{no}/successful stays false and nothing is subscribed or taken.
 */
final class PayApi {

    static class Data {
        List<User> users = new ArrayList<>();
    }

    static class Order {
        String outTradeNo, userId, itemId, name, createTime;
        /** 0 textbook, 1 memory course, 2 practice (test paper or workbook). */
        int type;
        /** Price and the study beans applied, in fen (cents), as the order was made. */
        long amount, beans;
        boolean needThirdPay, paid;
        /** The channel last asked for: studyBeans, aliApp or wxApp. */
        String channel;
    }

    private static final List<Order> orders = new ArrayList<>();
    private static int sequence;

    private PayApi() {
    }

    static void register(ApiServer s) {
        Data data = s.seed("pay.json", Data.class);
        int year = LocalDate.now().getMonthValue() >= 9 ? LocalDate.now().getYear() : LocalDate.now().getYear() - 1;
        for (User u : data.users) {
            if (u.gradeYear == null) u.gradeYear = year;
            s.state.users.add(u);
        }
        s.route("POST", "orders", r -> order(s.me(r), r));
        s.route("POST", "payments/studyBeans", r -> {
            User u = s.me(r);
            Order o = unpaid(u, r);
            if (fen(u.studyBeans) < o.amount) throw ApiServer.refused("学习豆余额不足，请选择其他支付方式");
            u.studyBeans = (fen(u.studyBeans) - o.amount) / 100f;
            o.channel = "studyBeans";
            o.paid = true;
            if (o.type == 0) CourseApi.subscribeTextbook(u.id, o.itemId);
            else ExerciseApi.subscribePaper(u.id, o.itemId);
            return null;
        });
        s.route("POST", "payments/aliApp", r -> {
            Order o = thirdParty(s.me(r), r, "aliApp");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("signEncode", aliOrderInfo(o));
            return m;
        });
        s.route("POST", "payments/wxApp", r -> {
            Order o = thirdParty(s.me(r), r, "wxApp");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appid", "");
            m.put("partnerid", "");
            m.put("prepayid", "local-" + o.outTradeNo);
            m.put("package", "Sign=WXPay");
            m.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            m.put("sign", ""); // no merchant key here: the request is not signed
            return m;
        });
        s.route("GET", "payments/{no}/successful", r -> own(s.me(r), r.path.get("no")).paid);
    }

    private static Object order(User u, ApiServer.Req r) {
        int type = r.integer("type", -1);
        String key = type == 0 ? "textbookId" : type == 1 ? "memoryId" : type == 2 ? "paperId" : null;
        if (key == null) throw ApiServer.refused("订单类型错误");
        String id = r.str(key);
        if (ApiServer.empty(id)) throw ApiServer.refused("缺少购买的内容");
        Map<String, Object> item = type == 0 ? CourseApi.textbook(id) : type == 2 ? ExerciseApi.paper(id) : null;
        if (item == null) throw ApiServer.refused(type == 0 ? "课本不存在" : type == 2 ? "试卷不存在" : "没有该记背课程");
        if ((type == 2 && ExerciseApi.subscribed(u.id, id)) || bought(u, type, id)) throw ApiServer.refused("您已订阅过，无需重复购买");
        Order o = new Order();
        o.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++sequence);
        o.userId = u.id;
        o.type = type;
        o.itemId = id;
        o.name = (String) item.get("name");
        o.createTime = ApiServer.now();
        o.amount = fen(((Number) item.get("price")).doubleValue());
        o.beans = Math.min(fen(u.studyBeans), o.amount);
        o.needThirdPay = o.beans < o.amount;
        orders.add(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("outTradeNo", o.outTradeNo);
        m.put("needThirdPay", o.needThirdPay);
        m.put("studyBeans", o.beans / 100.0);
        m.put("totalAmount", o.amount / 100.0);
        return m;
    }

    private static boolean bought(User u, int type, String id) {
        for (Order o : orders) {
            if (o.paid && o.userId.equals(u.id) && o.type == type && o.itemId.equals(id)) return true;
        }
        return false;
    }

    private static Order own(User u, String no) {
        for (Order o : orders) {
            if (o.outTradeNo.equals(no) && o.userId.equals(u.id)) return o;
        }
        throw ApiServer.refused("订单不存在");
    }

    private static Order unpaid(User u, ApiServer.Req r) {
        Order o = own(u, r.str("outTradeNo"));
        if (o.paid) throw ApiServer.refused("订单已支付");
        return o;
    }

    private static Order thirdParty(User u, ApiServer.Req r, String channel) {
        Order o = unpaid(u, r);
        if (!o.needThirdPay) throw ApiServer.refused("学习豆足够支付该订单，无需第三方支付");
        o.channel = channel;
        return o;
    }

    /** Alipay's app order string for the part the beans do not cover; unsigned, as no merchant key is here. */
    private static String aliOrderInfo(Order o) {
        String biz = "{\"out_trade_no\":\"" + o.outTradeNo + "\",\"total_amount\":\"" + yuan(o.amount - o.beans)
                + "\",\"subject\":\"" + o.name.replace("\"", "") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        return "biz_content=" + encode(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&timestamp=" + encode(o.createTime) + "&version=1.0";
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long fen(double yuan) {
        return Math.round(yuan * 100);
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }
}
