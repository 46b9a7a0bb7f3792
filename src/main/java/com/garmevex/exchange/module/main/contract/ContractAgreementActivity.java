/*
 * Shows a two-step agreement screen and, once both steps are accepted, asks the server to enable
 * contract trading for the user. onCreate binds the views, fills both text panels through initData
 * and parks the risk panel one screen width to the right. Ticking the first box enables the next
 * button, whose click slides that panel in; ticking the second box enables the open button, whose
 * click calls openContractAuth. The hasClickNext flag records which step is showing and is shared
 * by onClick, onKeyDown and both slide methods, so back either returns to step one or closes the
 * screen. A response to the request calls ContractManager.refreshWebView and closes the activity,
 * while an error keeps the screen open.
 */
package com.garmevex.exchange.module.main.contract;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevex.exchange.R;
import com.garmevex.exchange.base.TitleBaseActivity;
import com.garmevex.exchange.common.AndroidBug5497Util;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.common.QueueUtil;
import com.garmevex.exchange.http.bean.HttpResult;
import com.garmevex.exchange.http.bean.contract.ContractUserInfo;
import com.garmevex.exchange.module.manager.ContractManager;
import com.garmevex.exchange.module.manager.OnSimpleResponse;
import com.garmevex.exchange.module.manager.RemoteManager;
import com.garmevex.exchange.util.ScreenUtils;

/**
 * Hosts both steps on one screen. It registers itself as the click listener for the back icon and
 * both buttons, so every tap on those three views is routed through onClick, while the two check
 * boxes use their own anonymous listeners to drive the buttons' enabled state. The step shown is
 * never a separate activity or fragment; it is only the horizontal offset of llRiskAgreement
 * together with the hasClickNext flag.
 */
public class ContractAgreementActivity extends TitleBaseActivity implements View.OnClickListener {

    /**
     * Log tag, used only in the onError branch of openContractAuth when the contract request
     * fails.
     */
    private static final String TAG = "ContractAgreementActivity";
    /**
     * Back icon in the title area. Its click is handled in onClick, which either slides back to
     * the first step or closes the screen, depending on hasClickNext, so it behaves the same way
     * as the hardware back key handled in onKeyDown.
     */
    @BindView(R.id.iv_back)
    ImageView ivLeft;

    @BindView(R.id.ll_user_agreement)
    LinearLayout llUserAgreement;

    /**
     * Second panel, moved only through its translationX property: it sits at screenWidth while
     * hidden to the right and at 0 while in place. Every animation in this class animates this one
     * view, always between exactly those two values, so any layout change to it must keep
     * translationX as the only thing that hides it.
     */
    @BindView(R.id.ll_risk_agreement)
    LinearLayout llRiskAgreement;

    /**
     * Next button of the first step. It is disabled in onCreate and afterwards enabled only by the
     * ckContractAgree listener when the box becomes checked, so the second step can only be
     * reached once that box is ticked.
     */
    @BindView(R.id.btn_next_commit)
    Button btnNextCommit;

    /**
     * Button that sends the contract request. It is disabled in onCreate and then switched on and
     * off by every change of ckContractRiskAgree, which backFromNextWithAnimate unchecks whenever
     * the user leaves the second step.
     */
    @BindView(R.id.btn_open_contract)
    Button btnOpenContract;

    /**
     * Receives the user agreement text picked by initData; it is set once and never changed
     * afterwards in this class.
     */
    @BindView(R.id.tv_contract_agree_content)
    TextView tvContractAgreeContent;

    /**
     * Receives the risk agreement text picked by initData, filled at creation even though its
     * panel starts hidden off-screen.
     */
    @BindView(R.id.tv_contract_risk_agree_content)
    TextView tvContractRiskAgreeContent;

    /**
     * First-step consent box. Each change of its checked state is copied to btnNextCommit's
     * enabled state. It is not reset when the user comes back from the second step, so the next
     * button stays usable after a return and a second tap slides the panel in again.
     */
    @BindView(R.id.ck_contract_agree)
    CheckBox ckContractAgree;

    /**
     * Second-step consent box. Each change is copied to btnOpenContract's enabled state.
     * backFromNextWithAnimate unchecks it, which through that listener disables the open button
     * again, so reaching the second step a second time requires ticking it afresh before the
     * request can be sent.
     */
    @BindView(R.id.ck_contract_risk_agree)
    CheckBox ckContractRiskAgree;

    /**
     * Handle returned by ButterKnife.bind in onCreate, kept only so onDestroy can release the view
     * bindings; it is null until onCreate reaches the bind call.
     */
    private Unbinder mButterKnife;

    /**
     * True from the moment gotoNextWithAnimate starts sliding the risk panel in until
     * backFromNextWithAnimate starts sliding it out. onClick and onKeyDown read it to decide
     * whether back means leaving the second step or leaving the screen, and both slide methods
     * read it to ignore a call that would repeat the current state.
     */
    private boolean hasClickNext = false;

    /**
     * Slide distance for the risk panel, read once in onCreate. It stays 0 until then, and every
     * animation uses it as the hidden position; with a width of 1080, the panel rests at
     * translationX 1080 while hidden and travels 1080 pixels on each slide.
     */
    private int screenWidth=0;

    /**
     * Builds the first step: inflates the layout, binds views, sets the title, wires listeners
     * with both action buttons disabled, fills the texts and finally pushes the risk panel
     * off-screen. The order matters because the listeners need bound views and the closing
     * animation needs screenWidth to be measured already.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_agree);
        AndroidBug5497Util.assistActivity(this);
        // Measured before any animation is created; the off-screen move at the end of onCreate and
        // both later slides all read this value, and none of them measures it again.
        screenWidth = ScreenUtils.getScreenWidth(this);
        // Binding needs the layout from setContentView to be in place, since each @BindView id is
        // looked up in the content view. Every bound field is null until this line, which is why
        // no listener is attached earlier.
        mButterKnife = ButterKnife.bind(this);
        // The inherited titleValue field is filled from resources before initBackAndTitle runs, so
        // the value is already set when that inherited call executes.
        titleValue = mRes.getString(R.string.txt_contract_auth_title1);
        initBackAndTitle();
        // The activity itself is the listener for the back icon here and for both buttons below;
        // onClick tells the three apart by view id.
        ivLeft.setOnClickListener(this);
        btnNextCommit.setOnClickListener(this);
        // Starts disabled so the first step cannot be skipped before the consent box reports a
        // check; the ckContractAgree listener is what turns it on.
        btnNextCommit.setEnabled(false);
        btnOpenContract.setOnClickListener(this);
        // Likewise disabled at start; only the ckContractRiskAgree listener enables it, so the
        // request cannot be sent until the risk box is ticked.
        btnOpenContract.setEnabled(false);
        // Anonymous listener on the first consent box; it is the only code that enables or
        // disables btnNextCommit after onCreate.
        ckContractAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button mirrors the box: ticking enables next, unticking disables it again,
                // so a disabled next button always means the box was last unticked.
                btnNextCommit.setEnabled(isChecked);
            }
        });
        // Same pattern for the risk box, which is the only code that changes btnOpenContract's
        // state after onCreate.
        ckContractRiskAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the risk box; this is also what disables the button when
                // backFromNextWithAnimate unchecks the box in code rather than through a tap.
                btnOpenContract.setEnabled(isChecked);
            }
        });
        // Texts are chosen and set once here; nothing else in this activity reloads them, so the
        // language is fixed for this instance.
        initData();

        // Move the risk agreement panel off-screen to the right until "next" is clicked
        ObjectAnimator animator1= ObjectAnimator.ofFloat(llRiskAgreement, "translationX", 0f, screenWidth);
        // A 20 ms run from 0 to screenWidth leaves the panel one full width to the right almost at
        // once, so only the first step is visible at start. With a width of 1080 the panel ends at
        // translationX 1080, the same value gotoNextWithAnimate later animates from.
        animator1.setDuration(20);
        animator1.start();
    }

    /**
     * Chooses between Chinese and English versions of both agreement texts and puts them into the
     * two text views. The choice rests on LanguageUtil.isChineseLanguage alone, so every language
     * that does not pass that check gets the English text; a new language needs another branch
     * here.
     */
    private void initData() {

        // Both texts start empty so setText below always receives a non-null string, although each
        // branch of the test replaces both of them.
        String agreeContent = "";
        String riskAgreeContent = "";
        // A single language test picks all four strings, so the two panels are always shown in the
        // same language.
        if(LanguageUtil.isChineseLanguage()){
            // Chinese user agreement; like every text here it starts with a newline, so the first
            // line shown in the view is blank.
            agreeContent="\n" +
                    "1. 综述\n" +
                    "1.1 永续合约(“本服务”)是Example Holdings Inc.（“Examplex”）推出的虚拟资产衍生品。为使用Examplex永续合约，您应当阅读并遵守《Examplex永续合约用户使用协议》(“本协议”)。请您务必审慎阅读、充分理解各条款内容，并选择接受或不接受本协议。\n" +
                    "1.2 除非您已阅读并接受本协议所有条款，否则您无权使用Examplex永续合约及其相应的服务。（您接受本协议的行为，以及您使用本服务的行为即视为您已阅读并同意受本协议的约束）（当接受本协议条款或者您使用本服务都将视为您已阅读本协议并同意受协议约束）。\n" +
                    "2. 永续合约指南\n" +
                    "永续合约是一种衍生品。从交易的角度来说，它类似于传统的期货合约，但又有一些不同之处。它没有到期或结算日。永续合约类似于一个保证金现货市场，因此它的交易价格接近于标的参考指数价格。这与 定期期货合约\u00a0不同，由于基差的原因，期货合约的交易价差可能存在显著的不同。锚定现货价格的主要机制是\u00a0资金费用。\n" +
                    "2.1 永续合约的市场机制\n" +
                    "交易期货合约时，交易者需要了解期货市场的几种机制。交易者需要注意的关键部分是：\n" +
                    "仓位标记：永续合约使用合理价格标记方法（进行标记）。标记价格决定了未实现盈亏以及强平价格。\n" +
                    "起始和维持保证金：这些关键的保证金水平决定了可以使用多大的杠杆（同等本金下起始保证金由杠杆倍数决定），以及在什么价格会触发强制平仓（维持保证金决定是否触发强制平仓）。\n" +
                    "资金费用：买方和卖方之间每隔8小时定期支付费用。 如果费率为正，多仓将支付而空仓将获得资金费率，如果费率为负，则相反。请注意，您只有在资金时间戳时持有仓位，你才需要支付或收取资金费用。\n" +
                    "资金时间戳：UTC-0 00:00（GMT+8 08:00）、UTC-0 08:00（GMT+8 16:00）和 UTC-0 16:00（GMT+8 24:00）。\n" +
                    "您支付或收到的资金计算如下：资金费用 = 仓位价值 * 资金费率\n" +
                    "您的仓位价值与杠杆率无关。 例如，如果您持有 100 个 BTCUSDT 合约，则将按照这些合约的名义价值收取USDT资金，而不是基于您为该仓位分配了多少保证金。当资金费率是正的，多头支付空头。 当资金费率是负的，空头支付多头, 具体请参见示例。\n" +
                    "交易者可以在交易选项页左下角的“合约明细”下查到合约当前的资金费率。 同样您也可以在个自（各自）的“合同明细”中查到这个费率。\n" +
                    "2.2 资金费用\n" +
                    "资金费用每8小时产生一次，分别在UTC-0 00:00（北京时间08:00）、UTC-0 08:00（北京时间 16:00）和 UTC-0 16:00（北京时间24:00）。只有您在这些时间点持有仓位，您才需要收取或支付资金费用。如果您在收费时间之前平仓，那么您就不需要收取或支付资金费用。\n" +
                    "2.3 资金费率的计算\n" +
                    "资金费率由两部分组成：利率和溢价／折价。此费率旨在确保永续掉期合约的交易价格紧跟标的参考（省略）价格。 通过这种方式，掉期合约类似于保证金交易的现货市场，买家和卖家定期交换资金费率。\n" +
                    "2.4 利率构成部分\n" +
                    "在 Examplex 上交易的每份合约都由两种货币组成：商品货币和计价货币。 例如：BTCUSDT，基础货币是 BTC，计价货币是 USDT。 利率是这两种货币之间的利率函数：\n" +
                    "利率 (I) = (计价利率指数 - 基础利率指数) / 资金费率间隔\n" +
                    "其中基础利率指数 = 基础货币的借贷利率,计价利率指数 = 计价货币的借贷利率,资金费率间隔 = 3 (因为资金每 8 小时产生)\n" +
                    "注：当前的利率差设定为每天0.03%。\n" +
                    "2.5 溢价/折价构成部分\n" +
                    "有时，永续掉期合约的价格相较于标记（的）价格会有明显的溢价或折价。 在这种情况下，溢价指数将用于提高或降低下一个资金费率，使其符合目前掉期合约交易的水平。 每种掉期合约的溢价指数可参阅相关合约的明细页面，它的计算如下：\n" +
                    "溢价指数 (P) = ( Max ( 0 , 深度加权买价 - 标记价格) - Max ( 0 , 标记价格 - 深度加权卖价)) / 现货价格 + 标记价格的合理基差\n" +
                    "2.6 最终资金费率的计算\n" +
                    "Examplex每分钟计算\u00a0溢价指数以及利率 (I)，然后每 8 小时计算其分钟时间的加权平均值。资金费率根据每 8 小时的利率和溢价／折价部分计算而得。 添加+/- 0.05％缓冲。资金费率 (F) = 溢价指数 (P) + clamp (利率 (I) - 溢价指数 (P), 0.05%, -0.05%)。因此，如果 (I-P) 是在 +/-0.05% 之间，那么 F = P + (I-P) = I。换句话说，资金费率将等于利率。该计算出来的资金费率将会用于计算交易员的仓位价值，然后在相应时间戳算出需要支付或收取的资金费用。\n" +
                    "2.7 资金费率限额\n" +
                    "Examplex 对资金费率进行封顶以确保可以使用最高杠杆。为了做到这一点，我们加上了两个限制：绝对的资金费率上限为：起始保证金 - 维持保证金的 75% 。 如果起始保证金比例为 1%，维持保证金比例为 0.5%，最大的资金率将为 75% * (1%-0.5%) = 0.375%。资金费率在资金间隔区间不得变化大于维持保证金的75％。\n" +
                    "2.8 资金费用\n" +
                    "Examplex 不收取任何资金费用；资金费用由用户之间收取。\n" +
                    "3. 使用本服务的资格\n" +
                    "3.1 您应了解并确认：\n" +
                    "您已同意遵守“Examplex服务条款”，同时您有资格并且不被禁止使用其中定义的“服务”;本协议与您所在国家或地区的法律没有冲突;您是存入本服务的虚拟资产的合法所有者，并保证这些虚拟资产的来源合法。\n" +
                    "3.2 您应了解使用本服务的风险，包括但不限于：\n" +
                    "虚拟金融资产交易涉及重大风险。交易或持有虚拟数字资产的风险可能造成您的重大实际损失。因此，您应该根据自己的财务状况，仔细考虑是否要交易数字资产或相关衍生品及使用杠杆。\n" +
                    "我们不保证在我们平台交易虚拟金融资产会有序稳定。您应当在虚拟金融资产（以及任何其他资产）交易中保持谨慎。价格会因任何因素随时波动。由于价格波动，您可能会有大额的盈利或亏损。任何虚拟金融资产或交易仓位都可能发生大幅度价值波动，甚至可能变得毫无价值。\n" +
                    "因用户的过错导致的任何损失由用户自行承担，该过错包括但不限于：不按照交易提示操作，未及时进行交易操作，遗忘或泄漏密码，密码被他人破解，用户使用的计算机被他人侵入。\n" +
                    "若用户因为网站交易规则中潜在的尚未发现的某种漏洞或使用未经授权的高频工具及程序化工具而产生不当得利，我们将联系用户追回。您必须予以实际配合，否则我们将采取包括但不限于限制账户交易、冻结账户资金、向有管辖权的法院起诉等追索措施。因用户不予有效配合而给我们产生的追索费用，也将由用户承担。\n" +
                    "附加服务可能有增加的风险因素。请注意：\n" +
                    "(1) 您可能会损失全部的最初保证金，以及任何您为了保持您的位置而存储在我们平台的额外虚拟金融资产；\n" +
                    "(2) 如果市场的改变不利于您的仓位或者保证金等级提升，您可能会被临时通知要求转入额外的虚拟金融资产来维持您的仓位；\n" +
                    "(3) 如果您未能按照要求在您的账户中存入额外的虚拟金融资产，我们可以自行决定在亏损时进行平仓。\n" +
                    "(4) 您的获利或亏损将取决于相应的虚拟金融资产的价格波动，该价格波动是不受我们所控制的。\n" +
                    "(5)作为保证金存入的虚拟资产不足可能导致您的仓位立即被强制减仓，您可能会丢失（损失）所有存入本服务的虚拟资产;\n" +
                    "(6)可能会发生技术异常，这可能会延迟（导致本服务的响应延迟）或阻止您使用本服务（丢失本服务的响应）;\n" +
                    "(7)可能发生市场异常，这可能导致您的虚拟资产发生损失；\n" +
                    "为了保持市场的整体健康，Examplex需要不时添加，删除或更改政策。此类行为可能有利于或损害像您一样的个人客户。\n" +
                    "3.3 您承认：\n" +
                    "您不得将本服务用于任何非法目的。您不会发起或促进任何形式的市场操纵。\n" +
                    "4. 使用本服务\n" +
                    "4.1 本服务为您提供实时市场深度以及其他信息。您可以查看或下载信息以供自己分析。\n" +
                    "4.2 您可以通过网页，客户端，api（APP）等方式下达交易委托。一旦所委托的交易成交后，您将无法取消或修改委托。\n" +
                    "4.3 当您下达开仓委托并且成交时，您将会建立相应的合约仓位。当您下达平仓委托并且成交时，将会从您所持有的仓位中扣减相应的持仓数量。本服务将实时为您提供有关您的仓位以及您的虚拟资产及其衍生产品的价值的信息。\n" +
                    "4.4 永续合约将于每日UTC-0 00:00（北京时间 08:00）、UTC-0 08:00（北京时间 16:00）和 UTC-0 16:00（北京时间 24:00）进行结算，结算价为结算时刻的最新标记价格(由本服务定义及计算，详情可参考“Examplex 永续合约指南”)。结算时，与未实现盈亏相同数量之虚拟资产将添加到已实现盈亏之上，然后扣除分摊数量后再存入至您的账户，并可以即时转出 (受到保证金要求和本服务的其他相关限制)。然后，未实现盈亏与已实现盈亏将重设为0（未实现盈亏、已实现盈亏和分摊数量的定义和计算方法详见“Examplex 永续合约指南”)。\n" +
                    "4.5 结算时刻，持有多仓和空仓的用户需要互相支付资金费用 (由本服务定义及计算，详情可参考“Examplex 永续合约指南”)。\n" +
                    "4.6 您使用本服务应该向Examplex支付服务费用，有关服务费用的安排详见“Examplex 永续合约指南”。\n" +
                    "5. 风控规则\n" +
                    "5.1 Examplex永续合约采用多种制度以控制风险，包括并不限于：\n" +
                    "阶梯维持保证金率制度\n" +
                    "强制部分减仓制度\n" +
                    "穿仓分摊制度\n" +
                    "Examplex会根据市场情况不断完善风控规则。\n" +
                    "5.2 阶梯维持保证金率制度；根据您在本服务中存入的虚拟资产，您可以开的仓位的大小是有限的。此外，为避免强制减仓，您的保证金率（由本服务定义和计算，请参阅“Examplex永续合约指南”）需要高于维持保证金率，即维持您目前的仓位不被强平的最低保证金比率。本服务采用阶梯维持保证金率制度，仓位越大，维持保证金比率就越高。有关详细信息，请参阅“Examplex永续合约指南”。\n" +
                    "5.3 强制部分减仓制度；当保证金率低于维持保证金率+平仓手续费率时，即触发强制减仓。您的账户将会暂时被本服务的风控系统控制，直至强制减仓完成。在减仓过程中，如果保证金率满足新档位的维持保证金率要求，则剩余部分停止减仓；如果保证金率不满足新档位的维持保证金率要求，则继续循环减仓流程。有关详细信息，请参阅“Examplex永续合约指南”。\n" +
                    "5.4 穿仓分摊制度；若在每日结算时仍有强制减仓单未能完全成交，系统会统计强制减仓单的穿仓损失，使用风险准备金进行抵扣。当风险准备金无法足额抵扣穿仓损失时，将从当日所有盈利账户中按分摊比例扣除部分盈利，以抵扣穿仓损失无法足额抵扣的差额。有关详细信息，请参阅“Examplex永续合约指南”。\n" +
                    "5.5 当您的持仓数量或委托数量过大，Examplex认为可能对系统和其他用户产生严重风险时，客户需理解并同意Examplex有权要求您采用撤单，平仓等风控措施；您理解并同意（删除），在特殊情形下，Examplex保留自行决定对您的账户采用全部或部分平仓或撤单的权利和酌定权。\n" +
                    "6. 责任限制\n" +
                    "6.1 您承认（应）完全理解规则和政策。若您对规则和政策有误解，Examplex对您的损失不承担任何责任。特别当开仓或维持您的仓位，您存入作保证金的虚拟资产数量需要满足特定要求。如果不符合要求，可能将触发强制减仓。当强制减仓时，您可能会丢失您存入作为保证金的所有虚拟资产。\n" +
                    "6.2 您的交易信息只有在结算后才显示为准确的信息。连续2次结算之间所显示的信息仅供参考，不能保证为官方结果，如您使用此信息进行操作，有可能会造成损失。 Examplex对您的上述损失不承担任何责任。\n" +
                    "6.3 为了遵守法律或法规的变化，或为了维护市场的整体健康，Examplex将自行决定不时更改政策或实施紧急规则。此类更改或实施有可能导致以下可能①您的帐户暂时无法访问本服务、②从您的帐户进行分摊、立即平掉您的某些仓位、④或中断其他服务。 Examplex对您的上述损失不承担任何责任。\n" +
                    "6.4 系统平台因下列状况无法正常运作，使您无法使用各项服务或不能正常委托时，Examplex不承担损害赔偿责任，该状况包括但不限于：\n" +
                    "A．Examplex平台公告之系统停机维护期间；\n" +
                    "B．电信设备出现故障不能进行数据传输的；\n" +
                    "C．因台风、地震、海啸、洪水、停电、战争、恐怖袭击等不可抗力之因素，造成Examplex平台系统障碍不能执行业务的；\n" +
                    "D．由于黑客攻击、计算机病毒侵入或发作、（发生）电信部门技术调整或故障、网站升级、银行方面的问题、因政府管制而造成的暂时性关闭等影响网络正常经营的原因而造成的服务中断或者延迟；\n" +
                    "E．因为行业现有技术力量无法预测或无法解决的技术问题而造成的损失；\n" +
                    "F．因第三方的过错或者延误而给您或者其他第三方造成的损失。\n" +
                    "6.5 由于系统故障，网络原因，DDos等黑客攻击等不可归责于Examplex的意外因素可能导致的异常成交，行情中断，以及其他可能的异常情况，Examplex 有权根据实际情况取消交易或者回滚某一段时间的成交。\u00a0Examplex对您的上述损失不承担任何责任。\n" +
                    "6.6 您应了解技术问题可能会意外发生。对于技术问题造成的任何损失，Examplex概不负责，包括但不限于：\n" +
                    "与本服务连接的失败、延迟、中断或其他故障。\n" +
                    "由于超载导致本服务停止、缓慢、无响应或其他故障。\n" +
                    "由于本服务无法通过互联网从第三方正确获取必要数据而导致的故障。\n" +
                    "6.7 Examplex严格禁止不公平的交易行为。如果您参与以下行为，Examplex保留自行决定对您的帐户实施高管控制权的权利：\n" +
                    "参与价格操纵或任何其他恶意的市场行为;\n" +
                    "可能通过利用本服务的漏洞或其他不合理的手段损害其他用户或Examplex;\n" +
                    "参与Examplex认为对市场有害的任何其他活动。\n" +
                    "为了消除任何对市场整体健康的不利影响，Examplex保留采取以下措施的权利，包括但不限于关闭您的账户，限制、暂停和取消交易，回滚成交。Examplex对因采取上述措施而给您带来的任何损失不承担责任。\n" +
                    "6.7.1 账户注册和身份验证：为了使用本平台任何服务，首先您必须通过提供您的姓名、电话号码或电子邮件注册账户，提供您的全名和其他个人信息进行身份验证，并确认接受本服务条款。您同意提供给我们因身份验证、和因反洗钱反恐怖融资、诈骗、或其他金融犯罪监控的持续原因考虑，而在注册时要求提供的准确和真实的信息，包括但不限于您带有照片的官方身份证明副本、住址证明，如租房合同、物业账单。如果相关信息发生改变，您有义务尽快进行更新。\n" +
                    "6.7.2 账户保护：您同意不允许任何人使用或管理您的帐户，并向我们更新您的任何信息更改，或者一旦您的帐户被盗用及时通知我们。您有责任保留、保护和保障任何已提供给您的密钥、证书、密码、访问代码、用户ID或其他凭据和登录信息（统称为“密码”），或是由您使用服务生成的上述密码。如果您丢失密码，可能无法访问您的帐户。您同意立即通知我们任何未经授权使用您密码的事宜。由于未经授权使用您的密码而导致的任何责任，损失或损害，我们将不承担任何责任。为避免潜在的安全风险，登录密码，管理密码和任何其他密码不得设置为相同，相关责任由用户承担。一旦用户注册并成为本站的用户，用户将获得用户名（用户邮箱）和密码，并在进入系统后使用该用户名和密码对所有活动和事件负责，并承担由使用该用户名的语言和行为直接或间接造成的所有法律责任。\n" +
                    "6.7.3 密码恢复：丢失密码的用户可以通过他们的注册电子邮件地址或电话号码进行验证后重置密码。 如果发现任何未经授权的操作或安全漏洞，您应立即向我们报告。\n" +
                    "6.7.4 账户余额：在下列情况下，我们可以自行决定选择扣留（或者在适用的情况下扣除）您提取虚拟金融资产的请求：\n" +
                    "您的公开衍生品交易存在名义上的亏损；\n" +
                    "由于潜在的市场状况，我们认为需要额外的虚拟金融资产来满足对公开衍生品仓位的任何当前或将来的保证金要求；\n" +
                    "未经授权使用高频或使用相关程序化工具违规所得；\n" +
                    "在本条款的规定下，您对我们有任何实际产生的或可能发生的责任；\n" +
                    "我们合理地决定，结合本条款，您与我们之间存在未解决的纠纷。\n" +
                    "6.7.5 帐户暂停和调查：您同意并知悉我们有权随时暂停您的帐户以及您是代表或授权签名人的任何帐户等。并且您同意，如果我们怀疑并通过自行决定任何此类账户将违反以下规定，我们可以冻结/锁定所有此类账户中的资金和资产，并在做出决定之前暂停您对本站的访问权限：\n" +
                    "Examplex服务条款;\n" +
                    "任何适用的法律或法规;\n" +
                    "Examplex反洗钱方案;\n" +
                    "监管当局要求，法院命令，有效传票;\n" +
                    "该帐户与任何未决诉讼，调查或政府程序有关;\n" +
                    "该帐户有余额需要因任何理由进行调整;\n" +
                    "如果我们认为未经授权的人试图访问您的帐户;\n" +
                    "如果我们认为您以未经授权或不恰当的方式使用相关凭证或其他帐户信息;\n" +
                    "该帐户在一年内未被访问;\n" +
                    "您同意并承认，仅凭我们自行判断，我们有权立即调查您的帐户和任何相关帐户，如果我们怀疑任何此类帐户存在违规行为。\n" +
                    "6.7.6 帐户终止：您同意并知悉我们有权随时因任何原因终止任何帐户。您进一步同意并明确，我们有权根据本用户协议和/或适用法律法规采取任何和所有必要和适当的措施。如果您的账户不再受调查、法院命令或传票的约束，除非法律另有规定，您授权我们将您的资金（减去我们有权获得的任何交易费用折扣，回扣和/或损害赔偿）退还给与您账户相关的任何银行账户。如果您的帐户中仍有数字资产余额，您同意在收到书面通知后向我们提供数字资产地址，以便我们可以将剩余的数字资产退还给您。\n" +
                    "7. 赔偿责任\n" +
                    "7.1 您应该采取一切可能的措施保证Examplex免受任何来自于您使用本服务或者其他与您的Examplex账户相关的行为的损害，否则您应该对Examplex承担赔偿责任。\n" +
                    "7.2 您应确认并同意，对因您违反本协议的行为、您不正当使用Examplex的服务的行为、您违反任何法律或侵犯任何第三方权利的行为、或经您授权使用您的Examplex账户或者登录Examplex网站、客户端、系统（包括用于提供任何Examplex服务的网络和服务器，且无论该等网站、客户端和系统是由Examplex运营，或者是为了Examplex而运营，或者为了为向您提供Examplex服务而运营）的任何第三方的作为或者不作为而引起的任何索赔或者要求（包括合理的法律费用），您应该进行抗辩、赔偿，并尽一切努力使Examplex免受伤害。\n" +
                    "8. 其他\n" +
                    "8.1 本协议内容同时包括Examplex的各项制度规范、其它本协议附件中的协议或规则、Examplex可能不断发布的关于本服务的其他相关协议、规则等内容。上述内容一经正式发布，即为本协议不可分割的组成部分，您同样应当遵守。上述内容与本协议存在冲突的，以本协议为准。\n" +
                    "8.2 如有必要，Examplex有权随时单方变更本协议的内容，且Examplex无需事前通知您。如果Examplex单方变更了本协议的内容，变更的内容将立即在Examplex的网站上公布，届时请及时查看上述网站上的最新信息。在上述变更公布后，如果您继续使用本服务，则视为您已经同意对本协议的变更。如果您不同意对本协议的变更，您应该停止使用本服务。\n" +
                    "8.3 您应该认真阅读本协议以及本协议所提到的任何构成本协议的内容的其他相关协议、规则等内容。如果对于上述内容您有任何疑问，请联系Examplex，Examplex将提供合理和必要的说明。除非Examplex有其他要求，否则您应该通过电子邮件的方式联系Examplex,并通过电子邮件的方式和Examplex之间进行文件的传输（“正式沟通”）。您也可以非正式地通过电话联系Examplex（非正式沟通）。除非双方有任何其他约定，否则任何正式沟通都应该使用英语进行。如果任何英文版的沟通和非英文版的沟通不一致，则以英文版的沟通内容为准。如果任何正式沟通或者非正式沟通的内容与本协议的内容不一致，以本协议的内容为准。如果本协议的英文版内容与其他语言的翻译版本的内容存在冲突，以英文版的本协议内容为准。\n" +
                    "8.4 任何与本协议相关的事项，包括但不限于本协定的成立、生效、履行、变更、解释及纠纷解决，均适用塞舌尔地区法律。\n" +
                    "8.5 若您和Examplex之间发生任何纠纷或争议，首先应友好协商解决；协商不成功的，双方均同意将纠纷或争议提交塞舌尔地区有管辖权的法院解决。\n" +
                    "8.6 本协议所有条款的标题仅为阅读方便，本身并无实际涵义，不能作为本协议含义解释的依据。\n" +
                    "8.7 对于Examplex永续合约模拟盘的参加者，本协议仅供参考，并没有约束性。";

            // Chinese risk agreement for the second panel's text view, also led by a newline.
            riskAgreeContent="\n" +
                    "为规范数字货币衍生品期货市场的交易行为，维护市场秩序，促进市场健康发展，为加强控制对实际控制关系账户的监管，维护市场运行秩序，Examplex交易平台（以下简称Examplex）将对异常交易行为进行管理，发现异常交易及实际控制关系账户，可以启动异常交易行为处理程序，对客户及使用Examplex云服务客户采取强制管理措施。风控措施包括将对异常交易账户及实际控制关系账户有权对违规账户进行强制平仓、禁止交易、封禁账号等措施。\n" +
                    "请您在了解并认可Examplex合约风控细则的前提下使用Examplex期货交易产品。Examplex用户参与期货交易应当遵守Examplex业务规则及相关法律法规，接受Examplex自律管理，自觉规范交易行为。\n" +
                    "异常交易及实际控制关系账户行为认定：\n" +
                    "1. 出现以下情形之一的，Examplex认定为异常交易及实际控制关系账户行为：\n" +
                    "(1)\u00a0自己为交易对象，多次进行自买自卖的行为（自成交）；\n" +
                    "(2)\u00a0单个或多个实际控制关联账户内的客户之间多次进行相互为对手方的交易行为；\n" +
                    "(3)\u00a0单个或多个实际控制关联账户利用对倒、对敲等交易手段以操控市场价格行为；\n" +
                    "(4)\u00a0单个或多个交易账户资金来源相同、IP相同、交易行为同步等异常行为；\n" +
                    "(5)\u00a0日内出现频繁申报并撤销申报，可能影响期货交易价格或者误导期货市场其他参与者进行期货交易的行为（频繁报撤单）；\n" +
                    "(6)\u00a0日内出现多次大额申报并撤销申报，可能影响期货交易价格或者误导期货市场其他参与者进行期货交易的行为（大额报撤单）；\n" +
                    "(7)\u00a0单个或多个实际控制关联账户合并持仓超过Examplex持仓限额规定的；\n" +
                    "(8)\u00a0单个交易日在某一上市品种或者期货合约上的开仓交易数量超过Examplex制定的日内开仓交易量的；\n" +
                    "(9)\u00a0采取未经Examplex授权的程序化交易方式下达交易指令，可能影响Examplex系统安全或者正常交易秩序的行为；\n" +
                    "(10)\u00a0以非法违规手段盗取他人账户及密码，或者利用关联账户进行违规交易并转移资金；\n" +
                    "(11)\u00a0Examplex交易系统判定的其他风控情形。\n" +
                    "2. Examplex有权就违反该等条款的行为寻求法律和交易公平原则允许的所有补救措施，包括但不限于在不发出通知的情况下，限制、暂停或终止您的账户或拒绝您访问本网站的权利。\n" +
                    "3. 如果Examplex怀疑任何交易活动违反了本条款所载或所示的规则，Examplex风控有权在认为必要的情况下限制异常账户的交易活动。该等限制可能导致交易取消、交易限制和账号冻结等风控措施。如果因涉嫌违反本合同而限制交易、撤回或提前关闭交易，并因此导致任何损失，将由异常账户本人承担。您同意，如果因我们的行动而导致损失，您将确保Examplex不受您本人或任何第三方诉讼的伤害，并弥偿相关损失。在调查账户行为期间，不允许进行交易、入金或出金。在调查期结束时，Examplex有权在不提供任何进一步解释的情况下关闭账户。\n" +
                    "4. Examplex有权自行决定在不发出通知的情况下，随时关闭或冻结您的账户，并将任何剩余资产移交至您的备案地址。\n" +
                    "此外，如果Examplex认为任何账户在任何情形下（包括但不限于营销活动）违反条款和条件，Examplex有权立即关闭您的账户，所有相关触发风控的不良资产均归Examplex管理。\n";
        }else{
            // English user agreement, used for every language that is not detected as Chinese;
            // like the others it begins with a newline.
            agreeContent = "\n" +
                    "1. Overview\n" +
                    "1.1 Examplex Perpetual Contracts (the “Service”) is a Virtual Financial Asset (VFA) derivative trading service launched by Example Holdings Inc. (hereafter “Examplex”). To enable Examplex Perpetual Contracts, you must fully read, understand and agree to “Examplex Perpetual Contracts User Agreement” (the “Agreement”). Please read through all the terms and conditions carefully, before choosing to accept this Agreement.\n" +
                    "1.2 Please note that you shall not use the Service before agreeing to the terms of the Agreement. (By accepting the terms of this agreement or by using the service, you will be deemed to have read this agreement and agree to be bound by it.)\n" +
                    "2. Examplex Perpetual Contracts Guide\n" +
                    "A\u00a0Perpetual Contract\u00a0is a derivative. From a trading perspective, it is similar to a traditional futures contract, but with some differences.There is no expiry or settlement.Perpetual Contracts mimic a margin-based spot market and hence trade close to the underlying reference Index Price.This is in contrast to a\u00a0Futures Contract,\u00a0which may trade at significantly different prices due to basis.The primary mechanism to tether to spot price is\u00a0Funding.\n" +
                    "2.1 Mechanics of a Perpetual Contract Market\n" +
                    "When trading futures contracts, traders need to understand several mechanisms of the futures market. The key parts that traders need to pay attention to are:\n" +
                    "Position Marking: Perpetual Contracts are marked according to the\u00a0Fair Price Marking\u00a0method. The Mark Price determines\u00a0Unrealised PNL\u00a0and\u00a0liquidation prices.\n" +
                    "Initial and Maintenance Margin: These key margin levels determine how much leverage one can trade with and at what point liquidation occurs.(The initial margin under the same principal is determined by the leverage ratio, Maintenance margin determines whether to trigger forced liquidation.)\n" +
                    "Funding: Periodic payments exchanged between the buyer and seller every 8 hours. If the rate is positive, then\u00a0longs will pay\u00a0and\u00a0shorts will receive\u00a0the rate, and vice versa if the rate is negative.\n" +
                    "Funding Timestamps: UTC-0 00:00（GMT+8 08:00）、UTC-0 08:00（GMT+8 16:00）and\u00a0 UTC-0 16:00（GMT+8 24:00）\n" +
                    "The funds you pay or receive are calculated as follows: capital cost = value of position * capital rate\n" +
                    "The value of your position has nothing to do with leverage. For example, if you hold 100 BTCUSDT contracts, USDT funds will be charged based on the notional value of those contracts, not on how much margin you have allocated to the position.When the fund rate is positive, the long pays the short. When the fund rate is negative, the short pays the long, see the example for details.\n" +
                    "Traders can observe the current funding rate for a contract on the bottom left hand side of the Trade tab under “Contract Details”. Similarly one can view this rate respectively in the individual “Contract Specifications”. Historical rates are in the\u00a0Funding History.\n" +
                    "2.2 Funding Fees\n" +
                    "Funding occurs every 8 hours at 00:00 UTC-0 (Beijing Time 08:00), UTC-0 08:00 (Beijing Time 16:00) and UTC-0 16:00(Beijing Time 24:00).\u00a0You will only pay or receive funding if you hold a position at one of these times.\u00a0If you close your position prior to the funding exchange then you will not pay or receive funding.\n" +
                    "2.3 Funding Rate Calculations\n" +
                    "The Funding Rate is comprised of two main parts: the\u00a0Interest Rate\u00a0and the\u00a0Premium / Discount. This rate aims to keep the traded price of the perpetual contract in line with the underlying reference price. In this way, the contract mimics how margin-trading markets work as buyers and sellers of the contract exchange interest payments periodically.\n" +
                    "2.4 Interest Rate Component\n" +
                    "Every contract traded on Examplex consists of two instruments: a Base currency and a Quote currency. For example, on BTCUSDT, the Base currency is BTC while the quote currency is USDT. The Interest Rate is a function of interest rates between these two currencies:\n" +
                    "lnterest Rate (I) = (Interest Quote Index - Interest Base Index) / Funding Interval\n" +
                    "where Interest Base Index = The Interest Rate for borrowing the Base currency ， Interest Quote Index = The Interest Rate for borrowing the Quote currency ， Funding Interval = 3 (Since funding occurs every 8 hours)\n" +
                    "Note:. The interest rate spread is 0.03%\n" +
                    "2.5 Premium / Discount Component\n" +
                    "The perpetual contract may trade at a significant premium or discount to the Mark Price. In those situations, a Premium Index will be used to raise or lower the next Funding Rate to levels consistent with where the contract is trading. Each contract’s Premium Index is available on the specific instrument’s Contract Specifications page and is calculated as follows:\n" +
                    "Premium Index (P) = (Max(0, Impact Bid Price - Mark Price) - Max(0, Mark Price - Impact Ask Price)) / Spot Price + Fair Basis used in Mark Price\n" +
                    "2.6 Final Funding Rate Calculation\n" +
                    "Examplex calculates the\u00a0Premium Index\u00a0(P)\u00a0and\u00a0Interest Rate\u00a0(I)\u00a0every minute and then performs a 8-Hour Time-Weighted-Average-Price (TWAP) over the series of minute rates.The Funding Rate is next calculated with the 8-Hour Interest Rate Component and the 8-Hour Premium / Discount Component. A +/-0.05% dampener is added.Funding Rate (F) = Premium Index (P) + clamp(Interest Rate (I) - Premium Index (P), 0.05%, -0.05%)Hence, if (I - P) is within +/-0.05% then F = P + (I - P) = I. In other words, the Funding Rate will equal the Interest Rate.This calculated Funding Rate is then applied to a trader’s XBT Position Value to determine the Funding Amount to be paid or received at the Funding Timestamp.\n" +
                    "2.7 Funding Rate Caps\n" +
                    "Examplex imposes caps on the Funding Rate to ensure the maximum leverage can still be utilized. To do this, two caps are imposed:The absolute Funding Rate is capped at 75% of the\u00a0Initial Margin - Maintenance Margin. If the Initial Margin is 1% and the Maintenance Margin is 0.5%, the maximum Funding Rate will be 75% * (1% - 0.5%)= 0.375%.The Funding Rate may not change by more than 75% of the Maintenance Margin between Funding Intervals.\n" +
                    "2.8 Funding Fees\n" +
                    "Examplex does not charge any fees on funding; it is exchanged directly peer-to-peer.\n" +
                    "3. Eligibility of Using the Service\n" +
                    "3.1 You should know and agree that:\n" +
                    "you have agreed to “Examplex Terms of Service”, and you are eligible for and not prohibited from using the “Services” defined therein;this Agreement does not contradict with the laws of the country or region where you are from;you are the legal owner of the VFAs you have deposited with the Service and aforesaid VFAs are obtained from legitimate sources.\n" +
                    "3.2 Risks of trading digital assets\n" +
                    "Virtual financial asset transactions involve significant risks. The risk of trading or holding virtual digital assets could result in significant physical loss to you. Therefore, you should carefully consider whether to trade digital assets or related derivatives and use leverage based on your financial situation.\n" +
                    "We do not guarantee that trading virtual financial assets on our platform will be orderly and stable. You should exercise caution in trading virtual financial assets (and any other assets). Prices can fluctuate at any time due to any number of factors. Due to price fluctuations, you may have a large profit or loss. Any virtual financial asset or trading position can fluctuate substantially in value and may even become worthless.\n" +
                    "Any loss caused by the user's fault is the user's sole responsibility, including but not limited to: failure to follow trading tips, failure to perform trading operations in a timely manner, forgetting or leaking passwords, password cracking by others, computer access by others.\n" +
                    "In the event that a user makes an improper gain due to a potential undiscovered loophole in the site's trading rules or the use of unauthorized high-frequency and programmed tools, we will contact the user to recover the gain. You must actually cooperate or we will take recourse measures including, but not limited to, restricting account transactions, freezing account funds, and suing in a court of competent jurisdiction. The user will also be responsible for any recourse costs incurred by us due to the user's failure to cooperate effectively.\n" +
                    "Additional services may have increased risk factors. Please note that.\n" +
                    "(1) You may lose the entire Initial Margin, as well as any additional virtual financial assets that you have stored on our Platform to maintain your position.\n" +
                    "(2) If the market changes unfavourably for your position or the margin level is increased, you may be temporarily notified to transfer additional virtual financial assets to maintain your position.\n" +
                    "(3) If you fail to deposit additional virtual financial assets in your account as required, we may, at our sole discretion, close the position at a loss.\n" +
                    "(4) Your profit or loss will depend on the price fluctuation of the corresponding virtual financial asset, which is not under our control.\n" +
                    "(5)the insufficiency of VFAs deposited as margin could incur immediate forced liquidation of your positions, and you could lose all VFAs you have deposited with the Service;\n" +
                    "(6)technology outrage could happen, which may delay or block your use of the Service;\n" +
                    "(7)market anomaly could happen, which may incur loss of your VFAs.\n" +
                    "from time to time, in order to maintain the overall wellbeing of the market, Examplex needs to add, remove, or change policies. Such action may be in favor or against an individual user like you.\n" +
                    "3.3 You acknowledge and agree that:\n" +
                    "You will not use the Service for any illegal purpose.You will not initiate or facilitate any form of market manipulation.\n" +
                    "4.Using the Service\n" +
                    "4.1 The Service provides you with real-time order book along with other information. You may view or download information for your own analysis.\n" +
                    "4.2 You may place orders, in the form required by Examplex, via the website, client software, API, APP or any other channels. Once an order is filled you will not be able to cancel or amend it.\n" +
                    "4.3 Once your “Open Long” or “Open Short” order is filled, the corresponding position is opened. Once a “Close Long” or “Close Short” order is filled, the corresponding position is closed. The Service will provide you with information about your positions, and about the value of your VFAs and their derivatives, on real-time basis.\n" +
                    "4.4 The Perpetual Swap will be settled at UTC-0 00:00（GMT+8 08:00）、UTC-0 08:00（GMT+8 16:00）and\u00a0 UTC-0 16:00（GMT+8 24:00）. The Settlement price is the Latest Mark Price (defined and calculated by the Service, see “Examplex Perpetual Contracts Guide”). At Settlement, the same amount of FVAs as that of UPL will be added to RPL, and RPL less the Clawback amount will be credited to your account, which can be withdrawn immediately (subject to margin requirement and other limits required by the Service). UPL and RPL are then reset to 0. (Definition and calculation method of UPL、RPL and Clawback amount refer to “ \u00a0Examplex Perpetual Contracts Guide”.)\n" +
                    "4.5 At Settlement, the users with long positions and the users with short positions will exchange Funding Fee (defined and calculated by the Service, see “Examplex Perpetual Contracts Guide”).\n" +
                    "4.6 You shall pay Examplex for the Service. As for the payment arrangement, please refer to “Examplex Perpetual Contracts Guide” for details.\n" +
                    "5. Risk Management\n" +
                    "5.1 The Service introduces various measures to control the systematic risks, including but not limited to:\n" +
                    "Margin System with Tiered Maintenance Margin Ratio\n" +
                    "Forced Liquidation Mechanism\n" +
                    "Societal Clawback Procedure\n" +
                    "Examplex will continuously improve its risk-management measures.\n" +
                    "5.2 “Margin System with Tiered Maintenance Margin Ratio”. Based on the VFAs you have deposited with the Service, the size of the position you can open is limited. In addition, to avoid Forced Liquidation, your Margin Ratio (defined and calculated by the Service, see “Examplex Perpetual Contracts Guide”) needs to be kept higher than the Maintenance Margin Ratio, which is the lowest required Margin Ratio for you to maintain your current positions. A Tiered Maintenance Margin Ratio Schedule is adopted by the Service. The larger the position opened, the higher Maintenance Margin Ratio will be required. Please refer to the “Examplex Perpetual Swap Guide” for details.\n" +
                    "5.3 “Forced Liquidation Mechanism”. When the Margin Ratio of your account is lower than the Maintenance Margin Ratio+ Forced-Liquidation Fee Rate, a Forced Liquidation of your account will be triggered. Your account will be temporarily taken over by the Service’s Risk Management Engine; and will be back under your control after the liquidation process is done. In Forced Liquidation Mechanism, the Service’s Risk Management Engine will keep liquidating your positions, until your Margin Ratio is back above your Tiered Maintenance Margin Ratio or your positions are fully liquidated. Please refer to the “Examplex Perpetual Contracts Guide” for details.\n" +
                    "5.4 “Societal Clawback Procedure”. Some user’s VFAs deposited may not be able to cover the cost incurred by the Forced Liquidation. The total deficit from of all users who went through Forced Liquidation will first be paid by the Insurance Fund of the Service. If the Insurance Fund is depleted, the Societal Clawback Procedure is adopted by the Service to cover the remaining deficit. Users that have a net profit for the day will be subject to this clawback. Please refer to the “Examplex Perpetual Contracts Guide” for details.\n" +
                    "5.5 If the size of your positions or open orders accumulate to a level which poses considerable threat to other users, Examplex, under its discretion may request you to cancel your orders or close part of your positions.\u00a0Examplex reserves the right and discretion to close or withdraw all or part of its position in your account at its sole discretion in exceptional circumstances.\n" +
                    "6. Limitation of Liability\n" +
                    "6.1 You should know and understand the rules thoroughly. Examplex will not be liable for your loss due to misunderstanding of the rules and policies. In particular, to open or maintain your positions, the amount of VFAs you deposited as margin will need to meet certain requirements. If the requirements are not met, Forced Liquidation will be triggered. When a Forced Liquidation happens, you could lose all the VFAs you have deposited as margin.\n" +
                    "6.2 The information of your trading becomes official at Settlement. The information shown between 2 consecutive Settlements are for reference purpose only and cannot be guaranteed to be implying the official outcome. You could take a loss by your actions based on the intro-settlement information provided. Examplex will not be liable for your loss incurred.\n" +
                    "6.3 To comply with the changes in laws or regulations, or to maintain the overall wellbeing of the market, Examplex will need to, under its sole discretion, change policies or implement emergency rules from time to time. Such changes or implementations could lead to temporary inaccessibility of your account, clawback from your account, immediate closure of your certain positions, or other interruption of the Service. Examplex will not be liable for your loss incurred.\n" +
                    "6.4 Examplex will not be liable for any loss incurred by uncontrollable situations, which include but not limited to:\n" +
                    "system maintenance as announced in advance;\n" +
                    "internet device malfunctions which disabled data transfer;\n" +
                    "war, riots, floods, earthquakes or any other unexpected disruptions;\n" +
                    "hacking attacks, computer virus, internet network malfunctions, banking issues, website updating, service suspension, delay or cancellation due to the interruption of government;\n" +
                    "unpredictable or unresolvable issues with the technologies currently available;\n" +
                    "caused by third parties including inappropriate or delated executions.\n" +
                    "6.5 Network failures, system failures, hacking attacks, and other unforeseen factors have the potential to cause abnormal turnover, market interruptions and other possible anomalies. Examplex reserves the right to cancel and/or roll back transactions over a period of time in which it deems sufficient to mitigate any detrimental market effects. Examplex will not be liable for any loss incurred thereby.\n" +
                    "6.6 You should know that technology outrages can happen unexpectedly. Examplex will not be liable for any loss incurred by technology outrages which include but not limited to:\n" +
                    "loss, delay, interruption, or other malfunction of the connection to the Service.\n" +
                    "stopping, slowness, no response, or other malfunction of the Service, due to overloading.\n" +
                    "malfunction due to the Service’s incapability to retrieve necessary data correctly from a third party through internet.\n" +
                    "6.7 Examplex strictly prohibits unfair trading behaviors. Examplex reserves the right to enact, under its sole discretion, executive control over your account, if you are involved in price manipulation or any other malicious wrongdoings to the market;\n" +
                    "if you are involved in price manipulation or any other malicious wrongdoings to the market;\n" +
                    "might be harming other users or Examplex by exploiting the Service’s vulnerabilities or by other unreasonable means;\n" +
                    "are involved in any other activities that Examplex deems harmful to the overall wellbeing of the market.\n" +
                    "Examplex also reserves the right to take actions including but not limited to close your accounts, limit trading, halt trading, cancel transactions, and rollback transactions to eliminate any adverse effects to the overall wellbeing of the market. Examplex will not be liable for any loss incurred when such action against you happens.\n" +
                    "6.7.1 Account Registration and Authentication: In order to use any of the Platform Services, you must first register for an account by providing your name, telephone number or email, provide your full name and other personal information for authentication, and confirm your acceptance of these Terms of Service. You agree to provide us with accurate and truthful information requested at the time of registration for identification purposes, and for ongoing AML/CFT, fraud, or other financial crime monitoring purposes, including, without limitation, copies of your official photo identification, proof of address, such as rental contracts, property bills. If the relevant information changes, you are obliged to update it as soon as possible.\n" +
                    "6.7.2 Account Protection: You agree not to allow anyone to use or manage your account and to update us with any changes to your information or to notify us promptly if your account has been compromised. You are responsible for retaining, protecting and securing any keys, certificates, passwords, access codes, user IDs or other credentials and login information provided to you (collectively, the \"Passwords\") or generated by your use of the Services. If you lose your password, you may not be able to access your account. You agree to notify us immediately of any unauthorized use of your password. We will not be liable for any liability, loss or damage resulting from the unauthorized use of your password. In order to avoid potential security risks, the login password, administrative password and any other password must not be set to the same and the responsibility for this lies with the user. Once the user registers and becomes a user of the Site, the user will be given a user name (user email) and password, and will be responsible for all activities and events using that user name and password after accessing the system, and will assume all legal liability directly or indirectly caused by the language and actions used with that user name.\n" +
                    "6.7.3 Password Recovery: Users who have lost their passwords can reset them after verification through their registered email address or phone number. If you discover any unauthorized operations or security breaches, you should report them to us immediately.\n" +
                    "6.7.4 Account balance: We may, at our discretion, elect to withhold (or, where applicable, deduct) your request to withdraw virtual financial assets in the following circumstances.\n" +
                    "- (a) There is a nominal loss on your public derivatives transactions.\n" +
                    "- Due to potential market conditions, we believe that additional virtual financial assets are required to meet any current or future margin requirements for public derivatives positions.\n" +
                    "- Unauthorized use of high frequencies or the proceeds of violations using related procedural tools.\n" +
                    "- any liability you have to us that actually arises or may arise under these Terms.\n" +
                    "- We reasonably determine that, in conjunction with these Terms, there is an unresolved dispute between you and us.\n" +
                    "6.7.5 Account Suspension and Investigation: You agree and acknowledge that we have the right to suspend your account and any account on which you are a representative or authorized signatory, etc., at any time. And you agree that we may freeze/lock funds and assets in all such accounts and suspend your access to the Site pending a decision if we suspect and determine, in our sole discretion, that any such account would violate the following provisions.\n" +
                    "- Examplex\u00a0Terms of Service;\n" +
                    "- Any applicable laws or regulations;\n" +
                    "- Examplex\u00a0Anti-Money Laundering Program;\n" +
                    "- Regulatory authority requirements, court orders, valid subpoenas;\n" +
                    "- The account is associated with any pending litigation, investigation or governmental proceedings;\n" +
                    "- The account has balances that need to be adjusted for any reason;\n" +
                    "- If we believe that an unauthorized person has attempted to access your account;\n" +
                    "- If we believe you are using relevant credentials or other account information in an unauthorized or inappropriate manner;\n" +
                    "- The account has not been accessed for a period of one year;\n" +
                    "You agree and acknowledge that, in our sole discretion, we have the right to immediately investigate your account and any related accounts if we suspect any such account to be in violation.\n" +
                    "6.7.6 Account Termination: You agree and acknowledge that we have the right to terminate any Account at any time for any reason. You further agree and expressly agree that we have the right to take any and all necessary and appropriate measures pursuant to this User Agreement and/or applicable laws and regulations. If your account is no longer subject to an investigation, court order or subpoena, unless otherwise required by law, you authorize us to return your funds (less any transaction fee discounts, rebates and/or damages to which we are entitled) to any bank account associated with your account. If you still have a digital asset balance in your account, you agree to provide us with the digital asset address upon written notice so that we can return the remaining digital assets to you.\n" +
                    "7.Indemnification\n" +
                    "7.1 You must indemnify Examplex for actions related to your Examplex account and your use of the Service.\n" +
                    "7.2 You hereby agree to defend, indemnify and hold Examplex harmless from any claim or demand (including reasonable legal fees) made or incurred by any third party against Examplex due to or arising out of your breach of this agreement, your improper use of the Service, your violation of any law or the rights of a third party and/or the actions or inactions of any third party to whom you grant permissions to use your Examplex account or access our website, software, system (including any network and servers used to provide any of the Service) operated by us or on our behalf, or any of the Services on your behalf.\n" +
                    "8. Miscellaneous\n" +
                    "8.1 The contents of this Agreement also include Examplex's various system specifications, other agreements or rules in the annex to this Agreement, and other relevant agreements and rules regarding the Service that Examplex may from time to time issue. Once the above content is officially released, it is an integral part of this agreement, and you should also abide by it. In the event of any conflict between the above content and this Agreement, this Agreement shall prevail.\n" +
                    "8.2 Examplex reserves the right to unilaterally modify this Agreement (including the above contents) if necessary. Such modification could happen at any time without prior notice. In the event that any changes are made, the revised contents shall be posted on Examplex's website immediately. Please check the latest information posted therein to inform yourself of any changes. Your continued use of or access to the Service following the posting of any changes constitutes acceptance of those changes. If you do not accept the revised content, you should stop using the related services.\n" +
                    "8.3 You should read the Agreement, and any document referred to in them very carefully. If there is anything that you do not understand in the Agreement and any document referred to herein, you should discuss this matter with Examplex and seek the necessary clarification. Any formal communication with you will be undertaken through electronic mail unless otherwise instructed. Documents will be sent to you by electronic mail and you should seek to send any documents to us by the same means. You will also be able to contact us telephonically. Any formal communication with you will, unless otherwise agreed, be made in the English language. In the event of any discrepancy between the English language version of the Agreement or any such communications and any translation of the Agreement or such communications (as applicable) in a foreign language, the respective English version shall prevail. In the event of any discrepancy between communications and the Agreement, the Agreement shall prevail.\n" +
                    "8.4 The establishment, validity, explanation, alteration, execution and dispute resolution of this user agreement shall be governed by the laws of Seychelles.\n" +
                    "8.5 If there is any dispute between a user and Examplex, both parties should try to work out a resolution through negotiations. However, if the attempt is unsuccessful, both parties should agree to resolve the disagreement or dispute through Seychelles judiciary.\n" +
                    "8.6 All the headings in this agreement are for reading convenience only and shall not affect its interpretation.\n" +
                    "8.7 This Agreement does not apply to users of the Perpetual Contractsding Simulation.";

            // English risk agreement for the second text view, again led by a newline.
            riskAgreeContent="\n" +
                    "In order to regulate the trading behavior of the digital currency derivatives futures market, maintain market order, and promote the healthy development of the market. In order to strengthen the control of the supervision of the actual control relationship account, and maintain the market operation order, the Examplex trading platform (hereinafter referred to as Examplex) will deal with abnormal trading behaviors. Perform management, find abnormal transactions and actual control relationship accounts, you can start abnormal transaction behavior processing procedures, and take mandatory management measures for customers and customers using Examplex cloud services. Risk control measures include the right to force liquidation, banning of transactions, and banning of accounts for abnormal trading accounts and accounts with actual control relationships. \n" +
                    "Please use Examplex futures trading products on the premise of understanding and approving the Examplex contract risk control rules. Examplex users participating in futures trading shall abide by Examplex business rules and relevant laws and regulations, accept Examplex self-discipline management, and consciously regulate trading behavior.\n" +
                    "Abnormal transaction and actual control relationship account behavior determination:\n" +
                    "1. If one of the following situations occurs, Examplex determines that it is an abnormal transaction and actual control related account behavior: \n" +
                    "(1)\u00a0Self-trading for oneself, multiple self-buying and self-selling behavior (self-dealing)；\n" +
                    "(2)\u00a0Single or multiple users who actually control the associated account have multiple transactions that are counterparties to each other；\n" +
                    "(3)\u00a0Single or multiple users who actually control the associated account use trading methods such as reversal and counter-matching to control market price behavior；\n" +
                    "(4)\u00a0Abnormal behaviors such as single or multiple trading accounts with the same source of funds, the same IP, and synchronized trading behavior；\n" +
                    "(5)\u00a0Frequent bids and cancellations within a day may affect futures trading prices or mislead other participants in the futures market to conduct futures transactions (frequent bids and withdrawals)；\n" +
                    "(6)\u00a0Multiple large-value bids and cancellations within a day, which may affect the futures trading price or mislead other participants in the futures market to conduct futures transactions (large-value bids cancellation)；\n" +
                    "(7)\u00a0The combined position of one or more actually controlled related accounts exceeds the Examplex position limit；\n" +
                    "(8)\u00a0The number of entry trading volume on a certain listed token or futures contract on a single trading day exceeds one-day entry trading volume set by Examplex；\n" +
                    "(9)\u00a0The behavior that may affect the security of the Examplex system or the normal transaction order by issuing a transaction order in a programmatic transaction method that is not authorized by Examplex；\n" +
                    "(10)\u00a0Steal other accounts and passwords by illegal means, or use related accounts for illegal transactions and transfer funds；\n" +
                    "(11)\u00a0Other risk control situations determined by the Examplex trading system.\n" +
                    "2. Examplex reserves the right to seek all remedies permitted by the law and the fairness principle of transactions for violations of these terms, including but not limited to restricting, suspending or terminating your account or denying your access to our website without notice. \n" +
                    "3. If Examplex suspects that any trading activity violates the rules contained or shown in these Terms, Examplex Risk Control has the right to restrict the trading activities of abnormal accounts if it deems it necessary. Such restrictions may lead to risk control measures such as transaction cancellation, transaction restrictions, and account freezing. If the transaction is restricted, withdrawn, or closed in advance due to suspected violation of this contract, and any losses caused by this, the abnormal account will be borne by the abnormal account itself. You agree that if losses are caused by our actions, you will ensure that Examplex is not harmed by you or any third-party litigation, and indemnify the related losses. During the investigation of account behavior, no transactions, deposits or withdrawals are allowed. At the end of the investigation period, Examplex reserves the right to close the account without providing any further explanation.\n" +
                    "4. Examplex reserves the right to close or freeze your account at any time without notice, and transfer any remaining assets to your filing address at its sole discretion.\n" +
                    "In addition, if Examplex believes that any account violates the terms and conditions under any circumstances (including but not limited to marketing activities), Examplex reserves the right to close your account immediately, and all related non-performing assets that trigger risk control will be managed by Examplex.\n";

        }
        // Each text view receives the text for its own step; the risk text is set now even though
        // its panel is still hidden to the right.
        tvContractAgreeContent.setText(agreeContent);
        tvContractRiskAgreeContent.setText(riskAgreeContent);
    }

    /**
     * Slides the risk panel from its hidden position at screenWidth to 0 over 380 ms. It is called
     * from the next button, and the flag makes a second tap while already on step two do nothing,
     * so the slide cannot restart from the hidden position.
     */
    public void gotoNextWithAnimate()
    {
        // Already on the second step: a repeat tap must not start another slide, because an
        // animator built with an explicit start value of screenWidth would first jump the panel
        // back out of view.
        if(hasClickNext){
            return;
        }
        // Set before the animation starts, so back handling switches to step-two behaviour as soon
        // as the slide begins rather than when it ends.
        hasClickNext=true;
        // From screenWidth to 0: with a width of 1080 the panel travels 1080 pixels left and ends
        // aligned with the screen edge.
        ObjectAnimator animator1= ObjectAnimator.ofFloat(llRiskAgreement, "translationX", screenWidth,0);
        // 380 ms here and in the reverse slide, so entering and leaving the second step take the
        // same time.
        animator1.setDuration(380);
        animator1.start();
    }

    /**
     * Reverses gotoNextWithAnimate: clears the flag, unticks the risk box and slides the panel
     * from 0 back to screenWidth over 380 ms. It is reached from the back icon and the hardware
     * back key, both of which only call it while the flag is set.
     */
    public void backFromNextWithAnimate()
    {
        // Nothing to undo while the first step is showing; this keeps the uncheck and the slide
        // from running twice in a row.
        if(!hasClickNext){
            return;
        }
        // Cleared before the slide starts, so the next back press closes the screen instead of
        // trying to leave step two again.
        hasClickNext=false;
        // Unticking fires the risk box listener, which disables the open button; a user who
        // returns to step two has to accept the risk text again before sending the request.
        ckContractRiskAgree.setChecked(false);
        // From 0 to screenWidth, the same end position onCreate gives the panel; for a 1080-wide
        // screen that is 0 to 1080.
        ObjectAnimator animator1= ObjectAnimator.ofFloat(llRiskAgreement, "translationX", 0, screenWidth);
        animator1.setDuration(380);
        animator1.start();
    }

    /**
     * Single handler for the three views registered in onCreate; the check boxes are not routed
     * here, since they report through their own change listeners.
     */
    @Override
    public void onClick(View v) {
        // Dispatch by view id; an id that matches none of the cases below falls to default and is
        // ignored.
        switch (v.getId()){
            case R.id.iv_back:
                // On the second step the back icon returns to the first step instead of closing,
                // matching what onKeyDown does for the hardware key.
                if(hasClickNext){
                    backFromNextWithAnimate();
                }else{
                    // On the first step the back icon leaves the screen without any request being
                    // sent.
                    finish();
                }
                break;
            case R.id.btn_next_commit:
                // Only reachable while ckContractAgree is checked, because the button is disabled
                // otherwise and disabled views do not deliver clicks.
                gotoNextWithAnimate();
                break;

            case R.id.btn_open_contract:
                // Only reachable while ckContractRiskAgree is checked, since that box's listener
                // is the only thing that enables the button.
                openContractAuth();
                break;

            // Unmatched ids do nothing, so another clickable view needs both a listener in
            // onCreate and a case here.
            default:break;
        }
    }

    /**
     * Sends the doContractAuth request through RemoteManager with a loading dialog showing. On a
     * response, a toast reports success when the result carries data and failure when it does not,
     * and either way ContractManager.refreshWebView is called and the activity finishes inside a
     * QueueUtil.async callback. On an error callback the dialog is dismissed, a failure toast is
     * shown and the screen stays open with the button still enabled.
     */
    public void openContractAuth(){
        // Shown before the request is sent; each of the two callbacks below dismisses it before
        // showing its toast.
        showLoadingDialog();
        // The activity is passed as the first argument, and the anonymous callback receives either
        // onResponse with a parsed HttpResult of ContractUserInfo or onError with a message
        // string.
        RemoteManager.getInstance().doContractAuth(this, new OnSimpleResponse<ContractUserInfo>() {
            @Override
            public void onResponse(HttpResult<ContractUserInfo> ret) {
                dismissLoadingDialog();
                // A null data payload counts as failure even though a response arrived; any
                // non-null ContractUserInfo counts as success.
                if(ret.getDatas()!=null){
                    // Success text read through the inherited mRes; the screen then closes through
                    // the queued callback below.
                    toast(mRes.getString(R.string.txt_contract_auth_success));
                }else{
                    // Reached when the server answered without data; the message is the same as in
                    // onError, but unlike there the screen still closes afterwards.
                    toast(mRes.getString(R.string.txt_contract_auth_error));
                }
                // Both outcomes of onResponse end here: the refresh and the finish are handed to
                // QueueUtil.async together with 800 instead of running right after the toast.
                QueueUtil.async(new QueueUtil.CallBack() {
                    @Override
                    public void call() {
                        // Runs before finish inside the same callback, so the refresh is requested
                        // while this activity has not yet been told to close.
                        ContractManager.refreshWebView();
                        // Closes the screen after any response, with or without data; the user is
                        // not returned to either step.
                        finish();
                    }
                },800);
            }
            // Error path for the request: unlike onResponse it neither refreshes nor finishes,
            // leaving the user on the second step.
            @Override
            public void onError(String err) {
                // Logs the message with TAG; err is joined by string concatenation, so a null
                // message shows as the text null.
                LogUtils.e(TAG,"ContractAgreementActivity doContractAuth ERROR："+err);
                // Dismissed on this path too, so the dialog does not remain after either callback.
                dismissLoadingDialog();
                // Same failure text as a response without data; the open button stays enabled, so
                // the user can tap it for another attempt.
                toast(mRes.getString(R.string.txt_contract_auth_error));
            }
        });
    }


    /**
     * Intercepts the hardware back key only while the second step is showing, turning it into the
     * slide back; in every other case the key goes to the inherited handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both conditions are needed: other keys, and back pressed on the first step, must reach
        // the superclass unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasClickNext)
        {
            backFromNextWithAnimate();
            // Returning true consumes the event so the activity is not closed while leaving step
            // two.
            return true;
        }
        // Back on the first step and every other key continue to the inherited handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the view bindings, then runs the inherited teardown.
     */
    @Override
    protected void onDestroy()
    {
        // unbind resets the @BindView fields set in onCreate; this stored handle is the only way
        // this class reaches them, and it is released before super.onDestroy runs.
        mButterKnife.unbind();
        super.onDestroy();
    }
}
