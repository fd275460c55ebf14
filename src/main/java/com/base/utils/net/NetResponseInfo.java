/*
 * Collects what one request produced: the raw reply text, its code and message, the data part as a
 * JSONObject or a JSONArray, a downloaded file, and typed model objects filled in after parsing.
 * Every member is a plain get/set pair with no logic, so any field stays null unless something set
 * it, and callers read only the ones their request fills.
 */
package com.base.utils.net;

import com.base.model.MFile;
import com.ixtelor.app.model.Address;
import com.ixtelor.app.model.Bank;
import com.ixtelor.app.model.ContactInfo;
import com.ixtelor.app.model.Guarantee;
import com.ixtelor.app.model.Link;
import com.ixtelor.app.model.OrgBaseInfo;
import com.ixtelor.app.model.OrgDepthInfo;
import com.ixtelor.app.model.PersonBaseInfo;
import com.ixtelor.app.model.PersonDepthInfo;
import com.ixtelor.app.model.PhotoSet;
import com.ixtelor.app.model.PhotoTemplate;
import com.ixtelor.app.model.Report;
import com.ixtelor.app.model.ServiceDetail;
import com.ixtelor.app.model.ServiceInfo;
import com.ixtelor.app.model.ServiceType;
import com.ixtelor.app.model.Store;
import com.ixtelor.app.model.User;
import com.ixtelor.app.model.Wallet;
import com.ixtelor.app.model.WorkExperience;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * 请求结果: 返回的 code、message、data, 以及 NetHelper 解析出的对象
 */
public class NetResponseInfo {

	private String result;// 返回原文
	/**
	 * Kept as text, so a check against 200 must compare strings, and a null code means none was
	 * set.
	 */
	private String code;
	private String message;
	private JSONObject dataObj;// data为对象时
	private JSONArray dataArr;// data为数组时
	private File file;// 下载的文件

	/**
	 * Model fields from here down start null; nothing in this class ties one of them to a given
	 * request.
	 */
	private MFile mFile;
	private User user;
	private Store store;
	private Wallet wallet;
	/**
	 * The getter hands back the stored list itself, so changes made through it are seen by every
	 * later reader.
	 */
	private List<Report> walletReportList;
	private Bank bank;
	private PersonBaseInfo personBaseInfo;
	private PersonDepthInfo personDepthInfo;
	private OrgBaseInfo orgBaseInfo;
	private OrgDepthInfo orgDepthInfo;
	private List<WorkExperience> workExperienceList;
	private List<Link> linkList;
	private ContactInfo contactInfo;
	private List<Guarantee> guaranteeList;
	private List<ServiceDetail> serviceDetailList;
	private List<ServiceType> serviceTypeList;
	private ServiceInfo serviceInfo;
	private Address address;
	private List<PhotoTemplate> photoTemplateList;
	private List<PhotoSet> photoSetList;
	private PhotoSet photoSet;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Returns the stored JSONObject itself; edits through it change what later readers see.
	 */
	public JSONObject getDataObj() {
		return dataObj;
	}

	public void setDataObj(JSONObject dataObj) {
		this.dataObj = dataObj;
	}

	public JSONArray getDataArr() {
		return dataArr;
	}

	public void setDataArr(JSONArray dataArr) {
		this.dataArr = dataArr;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * getmFile and setmFile keep the lowercase m of the field name; callers use exactly these
	 * names.
	 */
	public MFile getmFile() {
		return mFile;
	}

	public void setmFile(MFile mFile) {
		this.mFile = mFile;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Store getStore() {
		return store;
	}

	public void setStore(Store store) {
		this.store = store;
	}

	public Wallet getWallet() {
		return wallet;
	}

	public void setWallet(Wallet wallet) {
		this.wallet = wallet;
	}

	public List<Report> getWalletReportList() {
		return walletReportList;
	}

	public void setWalletReportList(List<Report> walletReportList) {
		this.walletReportList = walletReportList;
	}

	public Bank getBank() {
		return bank;
	}

	public void setBank(Bank bank) {
		this.bank = bank;
	}

	public PersonBaseInfo getPersonBaseInfo() {
		return personBaseInfo;
	}

	public void setPersonBaseInfo(PersonBaseInfo personBaseInfo) {
		this.personBaseInfo = personBaseInfo;
	}

	public PersonDepthInfo getPersonDepthInfo() {
		return personDepthInfo;
	}

	public void setPersonDepthInfo(PersonDepthInfo personDepthInfo) {
		this.personDepthInfo = personDepthInfo;
	}

	public OrgBaseInfo getOrgBaseInfo() {
		return orgBaseInfo;
	}

	public void setOrgBaseInfo(OrgBaseInfo orgBaseInfo) {
		this.orgBaseInfo = orgBaseInfo;
	}

	public OrgDepthInfo getOrgDepthInfo() {
		return orgDepthInfo;
	}

	public void setOrgDepthInfo(OrgDepthInfo orgDepthInfo) {
		this.orgDepthInfo = orgDepthInfo;
	}

	/**
	 * Like every list here, this may be null rather than empty; BaseUtils.isEmptyList treats both
	 * alike.
	 */
	public List<WorkExperience> getWorkExperienceList() {
		return workExperienceList;
	}

	public void setWorkExperienceList(List<WorkExperience> workExperienceList) {
		this.workExperienceList = workExperienceList;
	}

	public List<Link> getLinkList() {
		return linkList;
	}

	public void setLinkList(List<Link> linkList) {
		this.linkList = linkList;
	}

	public ContactInfo getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(ContactInfo contactInfo) {
		this.contactInfo = contactInfo;
	}

	public List<Guarantee> getGuaranteeList() {
		return guaranteeList;
	}

	public void setGuaranteeList(List<Guarantee> guaranteeList) {
		this.guaranteeList = guaranteeList;
	}

	public List<ServiceDetail> getServiceDetailList() {
		return serviceDetailList;
	}

	public void setServiceDetailList(List<ServiceDetail> serviceDetailList) {
		this.serviceDetailList = serviceDetailList;
	}

	public List<ServiceType> getServiceTypeList() {
		return serviceTypeList;
	}

	public void setServiceTypeList(List<ServiceType> serviceTypeList) {
		this.serviceTypeList = serviceTypeList;
	}

	public ServiceInfo getServiceInfo() {
		return serviceInfo;
	}

	public void setServiceInfo(ServiceInfo serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public List<PhotoTemplate> getPhotoTemplateList() {
		return photoTemplateList;
	}

	public void setPhotoTemplateList(List<PhotoTemplate> photoTemplateList) {
		this.photoTemplateList = photoTemplateList;
	}

	public List<PhotoSet> getPhotoSetList() {
		return photoSetList;
	}

	public void setPhotoSetList(List<PhotoSet> photoSetList) {
		this.photoSetList = photoSetList;
	}

	/**
	 * A single PhotoSet held apart from photoSetList; setting one leaves the other unchanged.
	 */
	public PhotoSet getPhotoSet() {
		return photoSet;
	}

	public void setPhotoSet(PhotoSet photoSet) {
		this.photoSet = photoSet;
	}
}
