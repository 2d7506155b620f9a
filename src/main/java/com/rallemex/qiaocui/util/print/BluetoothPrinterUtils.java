/*
 * Builds ESC/POS byte streams for receipt slips sent to printers that take raw bytes. Each public
 * slip method creates a Slip and appends mode commands and GBK-encoded text in the order they
 * print. It then ends with tail(), which adds the shop footer, a feed and a cut, and returns the
 * collected bytes. printTwoData pads two texts to the 32-column width. qrMatrix supplies both the
 * Bitmap from createBarCode and the raster image that Slip.qr writes. Every slip starts with
 * RESET, so bold or size settings left by an earlier job do not carry over.
 */
package com.rallemex.qiaocui.util.print;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.TakeOutBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ESC/POS commands and the slips for printers that take raw bytes (Bluetooth and LAN): the same
 * layouts as AidlUtil prints on the Sunmi service, on 58 mm paper (32 columns, GBK text).
 */
public class BluetoothPrinterUtils {
    public static final byte[] RESET = {0x1B, 0x40};
    public static final byte[] ALIGN_LEFT = {0x1B, 0x61, 0x00};
    public static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};
    public static final byte[] ALIGN_RIGHT = {0x1B, 0x61, 0x02};
    public static final byte[] BOLD = {0x1B, 0x45, 0x01};
    public static final byte[] BOLD_CANCEL = {0x1B, 0x45, 0x00};
    public static final byte[] NORMAL = {0x1D, 0x21, 0x00};
    public static final byte[] DOUBLE_HEIGHT = {0x1D, 0x21, 0x01};
    public static final byte[] DOUBLE_HEIGHT_WIDTH = {0x1D, 0x21, 0x11};

    /**
     * Column count of a line, measured in GBK bytes. LINE has 31 dashes plus a newline, one short
     * of the width, so the divider never wraps onto a second line.
     */
    private static final int LINE_WIDTH = 32;
    private static final String LINE = "-------------------------------\n";
    private static final Charset GBK = Charset.forName("GBK");

    /** left and right on one line; right already ends in "\n". Widths count GBK bytes, so a Chinese character takes two columns. */
    public static String printTwoData(String left, String right) {
        int leftWidth = left.getBytes(GBK).length;
        // The trailing newline is removed before measuring, so it is not counted as a column.
        int rightWidth = right.replace("\n", "").getBytes(GBK).length;
        StringBuilder sb = new StringBuilder(left);
        // Example: left "可乐" is 4 bytes and right "X2 \n" measures 3, giving 32 - 4 - 3 = 25
        // spaces. If left is 30 bytes, spaces is -1, so right moves to a new line and is padded
        // with 29 spaces to sit at the right edge. If right alone is wider than 32, spaces stays
        // negative and the loop adds nothing.
        int spaces = LINE_WIDTH - leftWidth - rightWidth;
        if (spaces < 1) {
            sb.append("\n");
            spaces = LINE_WIDTH - rightWidth;
        }
        for (int i = 0; i < spaces; i++) {
            sb.append(' ');
        }
        return sb.append(right).toString();
    }

    /** A QR code of size × size pixels. */
    public static Bitmap createBarCode(String content, int size) {
        BitMatrix matrix = qrMatrix(content, size);
        // qrMatrix is asked for exactly size × size, so every (x, y) read is in range. The
        // row-major array matches the stride of size passed to setPixels.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    /** "12.50" → "12.5", "12.00" → "12"; text without a dot is returned as is. */
    public static String rvZeroAndDot(String s) {
        if (s != null && s.indexOf('.') > 0) {
            // Because of the $ anchor, the lazy "0+?" still has to reach the end of the text, so
            // it strips every trailing zero; a dot left at the end is removed next. Example:
            // "12.00" becomes "12." and then "12". The dot test stops "10" from losing its zero.
            // Since the index must be above 0, text starting with a dot, such as ".50", is
            // returned unchanged.
            s = s.replaceAll("0+?$", "").replaceAll("[.]$", "");
        }
        return s;
    }

    private static BitMatrix qrMatrix(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // UTF-8 lets Chinese content be encoded. A margin of 1 keeps a narrow quiet zone, so the
        // code uses most of the requested size.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            return new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            // The checked exception is rethrown unchecked. No slip method catches it, so content
            // that cannot be encoded aborts the whole slip.
            throw new IllegalArgumentException(e);
        }
    }

    /** The bytes of one slip, built the way AidlUtil drives the Sunmi service. */
    static class Slip {
        /**
         * A Slip gathers the bytes of one print job and is used once: tail() returns everything
         * written so far.
         */
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Slip raw(byte[] b) {
            out.write(b, 0, b.length);
            return this;
        }

        Slip text(String s) {
            return raw(s.getBytes(GBK));
        }

        /** A QR code as a GS v 0 raster image. */
        Slip qr(String content) {
            // 240 is a multiple of 8, so each row packs into exactly 30 bytes. The header fields
            // are mode 0, width 30 bytes (xL 30, xH 0) and height 240 dots (240 % 256 = 240, 240 /
            // 256 = 0).
            int size = 240;
            BitMatrix m = qrMatrix(content, size);
            int bytesPerRow = size / 8;
            raw(new byte[]{0x1D, 0x76, 0x30, 0x00, (byte) bytesPerRow, 0, (byte) (size % 256), (byte) (size / 256)});
            for (int y = 0; y < size; y++) {
                for (int b = 0; b < bytesPerRow; b++) {
                    int v = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        // Packs 8 pixels MSB-first, so the leftmost pixel lands in the top bit and
                        // a set bit prints black. Example: dark, light, then six dark gives
                        // 10111111 = 0xBF.
                        v = (v << 1) | (m.get(b * 8 + bit, y) ? 1 : 0);
                    }
                    out.write(v);
                }
            }
            return this;
        }

        /** The shop's tail, a feed and a cut, as AidlUtil.printTail. */
        byte[] tail() {
            // RESET clears any bold or double size left by the slip body before the footer is
            // printed.
            raw(RESET).text("\n").raw(ALIGN_CENTER);
            text("本餐饮系统支持由示例免费提供\n").text("官网：pos.example \n").text("电话：400-000-0000\n");
            // The six blank lines feed the last printed text past the cutter before the cut
            // command runs.
            text("\n\n\n\n\n\n").raw(new byte[]{0x1D, 0x56, 0x42, 0x00});
            return out.toByteArray();
        }

        /**
         * Does nothing when the order has no codes.
         */
        void qrCodes(String[] qrCodes) {
            if (qrCodes == null) {
                return;
            }
            for (String code : qrCodes) {
                // Each entry must have at least three comma-separated parts: a heading, a caption
                // line and the QR content. Content that itself holds one comma is split into parts
                // 2 and 3 and joined again here. Any parts after the fourth are not printed.
                String[] split = code.split(",");
                text("\n").text(">> " + split[0] + "\n").text(split[1] + "\n");
                qr(split.length > 3 ? split[2] + "," + split[3] : split[2]);
                text("\n" + LINE);
            }
        }
    }

    /**
     * Printed by WiFiPrinterUtils.printTest to confirm that a connection works. Shows the
     * printer's name and the current date between two dividers.
     */
    public static byte[] testPage(String printerName) {
        return new Slip().raw(RESET).text(LINE).raw(DOUBLE_HEIGHT).raw(ALIGN_CENTER)
                .text("打印机连接成功 \n").text(printerName + "\n").text(CommonUtils.getNowDate() + "\n")
                .raw(NORMAL).text(LINE).tail();
    }

    private static String diningTitle(int type, OrderBean order) {
        // An order type of "1" (quick order) always gets the same title, whatever the slip type.
        // getOrderType() must not be null here, because equals is called on it.
        if (order.getOrderType().equals("1")) {
            return "快捷开单\n";
        }
        switch (type) {
            case 0:
                return "堂食订单\n";
            case 1:
                return "堂食(加)\n";
            case 2:
                return "堂食(退)\n";
            case 4:
                return "收银结账\n";
            default:
                // An unknown type gets two spaces, so the title line is still printed, though it
                // looks blank.
                return "  ";
        }
    }

    private static void diningHead(Slip slip, int type, OrderBean order, String identity) {
        slip.raw(RESET).raw(ALIGN_CENTER).raw(DOUBLE_HEIGHT_WIDTH).text(diningTitle(type, order));
        // Quick orders show their day number in place of a table number. Other orders print a
        // table line only when a table number is set.
        if (!order.getOrderType().equals("1")) {
            if (!TextUtils.isEmpty(order.getQcShopTable().getTableNo())) {
                slip.text("#" + order.getQcShopTable().getTableNo() + "#\n");
            }
        } else {
            slip.text("#取餐号：" + order.getDaySn() + "#\n");
        }
        slip.raw(NORMAL).text("(" + identity + ")\n").raw(ALIGN_LEFT);
    }

    /** A dine-in slip for the buyer (buyer true) or the merchant, as AidlUtil.diningTableBuyer. */
    public static byte[] diningTable(boolean buyer, int type, OrderBean order) {
        Slip slip = new Slip();
        // The bracketed identity line depends on the copy. The buyer's checkout copy shows the
        // shop name from preferences, other buyer copies show the waiter, and merchant copies show
        // the fixed reserve label.
        diningHead(slip, type, order, buyer ? type == 4 ? SPUtils.getString("shopName", "示例智能餐饮系统")
                : "服务员：" + order.getOperatorName() : "商家预留");
        if (buyer && type == 4 && !TextUtils.isEmpty(order.getShopTle())) {
            slip.text("店铺电话：" + order.getShopTle() + "\n");
        }
        slip.text(LINE).text("订单编号:" + order.getId() + "\n")
                .text("下单时间:" + CommonUtils.utc2local(order.getOrderTime()) + "\n").text(LINE).raw(BOLD);
        // Slips other than checkouts print the remark. The merchant's checkout copy shows the
        // cashier instead, and the buyer's checkout copy shows neither.
        if (type != 4) {
            slip.text("备注:" + order.getRemark() + "\n");
        } else if (!buyer) {
            slip.raw(ALIGN_CENTER).text("收银员：" + order.getOperatorPayName() + "\n").raw(ALIGN_LEFT);
        }
        slip.raw(BOLD_CANCEL);
        // Only the buyer's checkout copy skips this divider, since nothing was printed after the
        // order header.
        if (type != 4 || !buyer) {
            slip.text(LINE);
        }
        List<CashierBean.CashierInfoBean> lines = new ArrayList<>();
        for (CashierBean.CashierInfoBean line : order.getQcShopOrderOfflineDetails()) {
            // A checkout (type 4) lists every line except returned ones (line type 2). Any other
            // slip lists only lines of its own type, so an "added" slip shows just the added
            // dishes.
            if (type == 4 ? line.getType() != 2 : line.getType() == type) {
                lines.add(line);
            }
        }
        // The sum uses floats. Example: price "12.5" with count "2" adds 25.0. A line with an
        // empty price adds nothing, while a non-numeric count makes Float.valueOf throw.
        float total = 0.0F;
        for (CashierBean.CashierInfoBean line : lines) {
            if (!TextUtils.isEmpty(line.getPrice())) {
                total += Float.valueOf(line.getPrice()) * Float.valueOf(line.getCount());
            }
            if (buyer) {
                slip.raw(DOUBLE_HEIGHT).text(line.getName() + " \n").raw(NORMAL).raw(ALIGN_RIGHT)
                        .text(line.getPrice() + "元/份   ").raw(BOLD).text("X" + line.getCount() + " \n")
                        .raw(BOLD_CANCEL).raw(ALIGN_LEFT).text(LINE);
            } else {
                slip.raw(BOLD).text(printTwoData(line.getName(), "X" + line.getCount() + " \n")).raw(BOLD_CANCEL).text(LINE);
            }
        }
        // This tests the full detail list, not the filtered lines. So an "added" slip whose lines
        // all have other types prints no placeholder, only an empty body.
        if (order.getQcShopOrderOfflineDetails().size() == 0) {
            slip.text("无商品收款\n").text(LINE);
        }
        // A checkout shows the order's original price and not the summed total. A return slip
        // (type 2) puts a minus sign before the sum.
        String amount = type == 4 ? order.getOriginalPrice() : (type == 2 ? "-" : "") + CommonUtils.changeMoney(total);
        slip.raw(DOUBLE_HEIGHT).raw(ALIGN_CENTER).text("合计：" + amount + "元\n");
        if (type == 4) {
            slip.text("实收：" + order.getTotalPrice() + "元\n");
        }
        slip.raw(NORMAL);
        if (!buyer) {
            slip.text(LINE).text("支付方式:" + payType(order.getPayType()) + "\n");
        }
        slip.text(LINE);
        if (buyer) {
            slip.qrCodes(order.getQrCode());
        }
        return slip.tail();
    }

    private static String payType(String payType) {
        // payType must be a decimal number string, otherwise Integer.valueOf throws. Any unlisted
        // code prints the "other" label.
        switch (Integer.valueOf(payType)) {
            case 1:
                return "现金";
            case 2:
                return "微信";
            case 3:
                return "支付宝";
            case 4:
                return "微信扫码";
            case 5:
                return "支付宝扫码";
            case 29:
                return "会员卡支付";
            default:
                return "其他";
        }
    }

    /** The kitchen slip of a dine-in order, as AidlUtil.diningTableKitchen; none for a checkout (type 4). */
    public static byte[] diningTableKitchen(int type, OrderBean order) {
        // Returning null means no kitchen copy; PrinterUtil.send skips a copy whose slip is null.
        if (type == 4) {
            return null;
        }
        Slip slip = new Slip();
        diningHead(slip, type, order, "后厨总单");
        slip.text(LINE).text("订单编号:" + order.getId() + "\n")
                .text("下单时间:" + CommonUtils.utc2local(order.getOrderTime()) + "\n")
                .text("操作员:" + order.getOperatorName() + "\n\n").text(LINE)
                .raw(BOLD).text("备注:" + order.getRemark() + "\n").raw(BOLD_CANCEL).text(LINE);
        for (CashierBean.CashierInfoBean line : order.getQcShopOrderOfflineDetails()) {
            // Only lines of the slip's own type are listed, so the kitchen sees just what this
            // event changed, in double height.
            if (line.getType() == type) {
                slip.raw(DOUBLE_HEIGHT).text(printTwoData(line.getName(), "X" + line.getCount() + "\n")).raw(NORMAL).text(LINE);
            }
        }
        return slip.tail();
    }

    private static String platform(int orderType) {
        switch (orderType) {
            case 1:
                return "饿了么";
            case 2:
                return "美团";
            case 3:
                return "百度";
            case 4:
                return "有赞";
            case 5:
                return "京东";
            default:
                return "  ";
        }
    }

    /** A take-out slip: copy 0 the customer's, 1 the merchant's, 2 the kitchen's, as AidlUtil.takeOut*. */
    public static byte[] takeOut(int copy, TakeOutBean order) {
        Slip slip = new Slip();
        // The heading is the platform name followed by the day number. An unknown platform code
        // leaves two spaces before the '#'.
        slip.raw(RESET).raw(ALIGN_CENTER).raw(DOUBLE_HEIGHT_WIDTH).text(platform(order.getOrderType()) + "#" + order.getRawDaySn() + "#\n");
        // Copy 0 shows the payment state, the shop name and the shop phone. Copies 1 and 2 show
        // only their own label.
        if (copy == 0) {
            slip.text(order.getIsOnlinePay() == 1 ? "已支付\n" : "货到付款\n").raw(NORMAL)
                    .text("(" + SPUtils.getString("shopName", "示例智能餐饮系统") + ")\n").raw(ALIGN_LEFT);
            if (!TextUtils.isEmpty(order.getShopTle())) {
                slip.text("店铺电话：" + order.getShopTle() + "\n");
            }
        } else {
            slip.raw(NORMAL).text(copy == 1 ? "(商家留存)\n" : "(后厨总单)\n").raw(ALIGN_LEFT);
        }
        slip.text(LINE).text("下单时间：" + CommonUtils.utc2local(order.getCreateTime()) + "\n").text("预期送到时间:")
                .raw(BOLD).text(CommonUtils.utc2local(order.getDeliverTime()) + "\n").raw(BOLD_CANCEL).text(LINE)
                .raw(BOLD).text("备注: " + order.getRemark() + "\n").raw(BOLD_CANCEL).text(LINE);
        for (TakeOutBean.QcShopOrderDetailBean line : order.getQcShopOrderDetails()) {
            if (copy == 0) {
                slip.raw(DOUBLE_HEIGHT).text(line.getName() + " \n").raw(NORMAL).raw(ALIGN_RIGHT)
                        .text(line.getPrice() + "元/份   ").raw(BOLD).text("X" + line.getCount() + " \n")
                        .raw(BOLD_CANCEL).raw(ALIGN_LEFT).text(LINE);
            } else {
                // The merchant copy prints names bold at normal size; the kitchen copy prints them
                // in double height.
                slip.raw(copy == 1 ? BOLD : DOUBLE_HEIGHT).text(printTwoData(line.getName(), "X" + line.getCount() + "\n"))
                        .raw(copy == 1 ? BOLD_CANCEL : NORMAL).text(LINE);
            }
        }
        // Only the customer copy gets fees, the amount due, the delivery contact and QR codes. The
        // merchant copy gets the amount received and the contact, and the kitchen copy gets
        // neither prices nor address.
        if (copy == 0) {
            slip.text("配送费：" + order.getDeliveryFee() + "元\n").text("餐盒费：" + order.getPackageFee() + "元\n").text(LINE)
                    .raw(DOUBLE_HEIGHT).raw(ALIGN_CENTER).text("应付：" + order.getTotalPrice() + "元\n").raw(NORMAL).text(LINE)
                    .raw(ALIGN_LEFT).text(order.getDeliveryAddr() + "\n").text(order.getDeliveryName() + "\n")
                    .raw(DOUBLE_HEIGHT).text(order.getDeliveryTel() + "\n").text(LINE);
            slip.qrCodes(order.getQrCode());
        } else if (copy == 1) {
            slip.raw(DOUBLE_HEIGHT).raw(ALIGN_CENTER).text("实收：" + order.getTotalPrice() + "元\n").raw(NORMAL).text(LINE)
                    .raw(BOLD).raw(ALIGN_LEFT).text(order.getDeliveryAddr() + "\n")
                    .text(order.getDeliveryName() + " " + order.getDeliveryTel() + "\n").raw(BOLD_CANCEL).text(LINE);
        }
        return slip.tail();
    }

    /** The cancel or, with no cancel time, refund slip of a take-out order, as AidlUtil.takeOutCancel. */
    public static byte[] takeOutCancel(TakeOutBean order) {
        // Chooses the refund layout whenever no cancel time is set. Both layouts print the reason
        // from getRefundorderReason.
        boolean refund = TextUtils.isEmpty(order.getCancelorderTime());
        String time = CommonUtils.utc2local(refund ? order.getRefundorderTime() : order.getCancelorderTime());
        String platform = platform(order.getOrderType());
        return new Slip().raw(RESET).raw(ALIGN_CENTER)
                .text("#" + order.getDaySn() + (platform.trim().isEmpty() ? platform : platform + "订单") + "\n")
                .text(order.getShopName() + "\n").raw(DOUBLE_HEIGHT_WIDTH)
                .text(refund ? "--订单退款-- \n" : "--订单取消-- \n").raw(NORMAL).raw(ALIGN_LEFT).text(LINE)
                .raw(BOLD).text((refund ? "退款原因：" : "取消原因：") + order.getRefundorderReason() + "\n").raw(BOLD_CANCEL)
                .text((refund ? "退款时间：" : "取消时间：") + time + "  \n").text(LINE).tail();
    }
}
