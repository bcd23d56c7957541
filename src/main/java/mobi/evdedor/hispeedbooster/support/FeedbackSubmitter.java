/*
 * Validates a feedback form and sends it with device details on a background thread. submit drops
 * any form that lacks a non-blank message or contact; otherwise it stores the form and starts
 * FeedbackThread. That thread calls sendFeedback, sets finished and posts the result code to
 * handler. sendFeedback builds a JSON object of device fields plus the form fields, compresses it
 * and sends it to the feedback URL list read once in the constructor. The public handler must be
 * set before submit, because the thread posts to it.
 */
package mobi.evdedor.hispeedbooster.support;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONStringer;

import mobi.evdedor.hispeedbooster.core.config.Flags;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;
import mobi.evdedor.hispeedbooster.core.net.NetworkTypeUtil;
import mobi.evdedor.hispeedbooster.core.net.PayloadCodec;
import mobi.evdedor.hispeedbooster.core.net.RequestEncoder;
import mobi.evdedor.hispeedbooster.core.net.RequestUrls;

public class FeedbackSubmitter {
	
	private Context context;
	private List feedbackUrls;
	private FeedbackForm form;	
	/**
	 * Receives one message per accepted submission, with what equal to the sendFeedback code. It
	 * must be non-null by the time the background thread finishes sending.
	 */
	public Handler handler;
	/**
	 * The background thread sets this after sending and before it posts the message. Nothing here
	 * sets it back to false, so it stays true after the first submission.
	 */
	public boolean finished;
	String tag;	
	
	public FeedbackSubmitter(Context context) {
		this.tag = this.getClass().getName();
		this.finished = false;
		this.context = context;
		// The URLs are fetched once here, so every submission from this object uses the same list.
		this.feedbackUrls = RequestUrls.getFeedbackUrls(this.context);
	}
	
	public void submit(FeedbackForm form) {
		// An invalid form is dropped silently: no thread starts and no message reaches handler.
		if (!isValid(form)) {
			return;
		}
		// The form is kept in a field so buildFeedbackJson can read it later on the background
		// thread.
		this.form = form;
		new FeedbackThread(this).start();
	}

	private boolean isValid(FeedbackForm form) {
		// Blank text counts as missing, so a contact of "  " is rejected after trim.
		if (form == null || 
			form.message == null || 
			"".equals(form.message.trim()) || 
			form.contact == null || 
			"".equals(form.contact.trim())) {
			return false;
		}
		
		return true;
	}

	// 1 = sent, 2 = no network connection, 3 = sending failed
	final int sendFeedback() {
		int ret;

        // Network type 0 gives code 2 without building the payload. An exception from send gives
        // 3, and a send that does not throw gives 1.
        if (NetworkTypeUtil.getNetworkType(this.context) == 0) {
            ret = 2;
        } else {
            byte[] content = PayloadCodec.deflate(buildFeedbackJson());
            try {		
    			RequestEncoder encoder = new RequestEncoder();
    			encoder.send(feedbackUrls, content);
    			ret = 1;
    		} catch (Exception e) {
    			if (Flags.enabled) {
    				e.printStackTrace();
    			}
    			ret = 3;
    		}
        }
        
		return ret;
	}
	
	/**
	 * Device fields go under the keys k1 to k17, and the form's type codes, message and contact go
	 * under their own names.
	 */
	private String buildFeedbackJson() {
		DeviceInfo deviceInfoObj = DeviceInfo.getInstance(context);
		String jsk1 = deviceInfoObj.getClientId();
		String jsk2 = deviceInfoObj.getSerial();
		String jsk3 = deviceInfoObj.getModel();
		String jsk4 = deviceInfoObj.getCarrierName();
		String jsk5 = deviceInfoObj.getManufacturer();
		String jsk6 = deviceInfoObj.getBrand();
		String jsk7 = deviceInfoObj.getOsVersion();
		int jsk8 = deviceInfoObj.getSdkLevel();
		String jsk9 = deviceInfoObj.getCountry();
		String jsk10 = deviceInfoObj.getLanguage();
		String jsk11 = deviceInfoObj.getNetworkOperator();
		String jsk12 = deviceInfoObj.getAndroidId();
		int jsk13 = deviceInfoObj.getDeviceType();
		String jsk14 = deviceInfoObj.getDeviceId(context);
		String jsk15 = deviceInfoObj.getScreenSize();
		int jsk16 = deviceInfoObj.getVersionCode();
		String jsk17 = deviceInfoObj.getVersionName();
		int iType = form.type;
		int iSubType = form.subType;
		int iThirdType = form.thirdType;
		String message = form.message;
		String contact = form.contact;
        JSONStringer js = new JSONStringer();
        try {
            js.object();            
            js.key("k1").value(jsk1);
            js.key("k2").value(jsk2);
            js.key("k3").value(jsk3);
            js.key("k4").value(jsk4);
            js.key("k5").value(jsk5);
            js.key("k6").value(jsk6);
            js.key("k7").value(jsk7);
            js.key("k8").value(jsk8);
            js.key("k9").value(jsk9);
            js.key("k10").value(jsk10);
            js.key("k11").value(jsk11);
            js.key("k12").value(jsk12);
            js.key("k13").value(jsk13);
            js.key("k14").value(jsk14);
            js.key("k15").value(jsk15);
            js.key("k16").value(jsk16);
            js.key("k17").value(jsk17);
            js.key("iType").value(iType);
            js.key("iSubType").value(iSubType);
            js.key("iThirdType").value(iThirdType);
            js.key("message").value(message);
            js.key("contact").value(contact);
            js.endObject();
        } catch (JSONException e) {
        	if (Flags.enabled) {
        		e.printStackTrace();
        	}
        }
        return js.toString();
    }
}
