/*
 * Fixed user-facing texts for merchant applications and one notice that a feature is unavailable,
 * each as a Chinese (_CN) and English (_EN) pair with matching content. Numbered items are split
 * with "\n" and paragraphs with "\n\n", so the view that shows them must keep line breaks. Figures
 * in the texts appear in both versions: the 10,000 holding, the seven registered days, the two
 * completed orders, the 200,000 deposit and the three working days. A change to one version must
 * be made to its twin as well.
 */
package com.garmevex.exchange.constant;

public class OtcRes {

    public final static String APPLY_COMMON_MERCHANT_AGREE_CN = "法币交易区普通商家除可以自由买入卖出外，同时还享有发布广告进行交易等权益。为了进一步保障OTC服务的用户体验和提升商家整体质量及信誉，用户满足申请条件发起申请后可立即免费成为普通商家：";
    /**
     * The pieces are joined with "+" into a single constant string at compile time.
     */
    public final static String APPLY_COMMON_MERCHANT_AGREE_EN = "In addition to buying and selling freely, ordinary merchants in the legal currency trading zone also enjoy" +
"Placing advertisements for trading and other rights. In order to further protect the user body of OTC services" +
"To verify and improve the overall quality and reputation of the business, users meet the application conditions to initiate an application" +
"Then you can immediately become an ordinary merchant for free:";
    /**
     * Five numbered conditions, each separated by "\n", followed by a closing line that asks the
     * user to read the service agreement.
     */
    public final static String APPLY_COMMON_MERCHANT_OPTION_CN = "1.通过新版实名认证审核\n2.完成手机号码认证以及邮箱认证\n3.申请普通商家时，账户须持有10,000 ZT\n" +
            "4.自注册日到提交普通商家申请时，计算已注册天数须在7天或以上\n5.历史OTC完成订单数须2单或以上（含买入卖出）。" +
            "\n请您务必仔细阅读并透彻理解《OTC服务协议》。";
    public final static String APPLY_COMMON_MERCHANT_OPTION_EN = "1. Passed the new version of real name certification audit\n2. Complete mobile phone number verification and email verification\n3. When applying for ordinary merchants, the account must hold 10000 ZT\n4. From the registration date to the submission of the ordinary merchant application, the number of days registered must be within 7 days or more\n5. The number of historical OTC completed orders must be 2 or more (including buying and selling)\n" +
            "Please be sure to read carefully and thoroughly understand the \"OTC Service Agreement\".";

    /**
     * Three steps, with headings and items separated by blank lines ("\n\n"); the last paragraph
     * refers to the service agreement, as the common-merchant text does.
     */
    public final static String APPLY_VIP_MERCHANT_AGREE_CN = "步骤一：准备资料\n\n1.按照要求填写申请资料。\n\n2.录制视频资料，要求如下：\n\n手持本人身份证正面进行录制，保持录制过程中声音和影像都清晰。\n\n步骤二：提交申请\n\n请在页面点击“确认申请”按钮，提交申请并同意冻结200,000 ZT作为商家保证金。\n\n步骤三：资料审核\n\n我们将在3个工作日内对您的商家申请资料进行审核。我们会主动与您取得联系，请保持通讯畅通。若您未能通过审核，我们将在3个工作日内为您解冻冻结保证金。\n\n请您务必仔细阅读并透彻理解《OTC服务协议》。";
    public final static String APPLY_VIP_MERCHANT_AGREE_EN = "Step 1: Prepare information\n\n1. Fill in the application materials as required.\n\n2. Recording video data, the requirements are as follows:\n\nHold the front of your ID card to record, and keep the sound and image clear during the recording.\n\nStep 2: Submit the application\n\nPlease click the \"Confirm Application\" button on the page, submit the application and agree to freeze 200,000 ZT as the merchant deposit.\n\nStep 3: Data review\n\nWe will review your business application materials within 3 working days. We will take the initiative to get in touch with you, please keep the communication open. If you fail the review, we will unfreeze the frozen deposit for you within 3 working days.\n\nPlease read carefully and thoroughly understand the \"OTC Service Agreement\".";

    /**
     * Tells the user this feature is not offered in the app and points to the website or the asset
     * screen instead.
     */
    public static final String TXT_CURRENT_OPTION_CN = "活期理财APP端暂未开放，请到Nexora官网或理财资产界面进行理财";
    public static final String TXT_CURRENT_OPTION_EN = "The current financing app is not open yet. Please go to Nexora official website or financial asset interface for financing";

}
