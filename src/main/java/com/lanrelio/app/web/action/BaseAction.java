/*
 * Provides a Struts dispatch base action that checks permissions before dispatching and gives
 * subclasses session-based login lookup, cookie and request helpers, and reflective paging over
 * injected services. Spring setter injection fills the service fields and also appends each
 * service to serviceList, which handlePageReturn searches to choose the object it invokes. execute
 * reads access settings from the mapping's forwards, asks the ACL service when checking is
 * switched on, and only then lets DispatchAction run the target method. Any exception, whether
 * from the check or from the dispatched method, becomes the "failed" forward. The exception is
 * stored as the "errors" request attribute.
 */
package com.lanrelio.app.web.action;

import com.wondersgroup.framework.core.bo.Page;
import com.wondersgroup.framework.resource.connector.provider.GeneralResourceProvider;
import com.wondersgroup.framework.security.bo.SecurityRole;
import com.wondersgroup.framework.security.bo.SecurityUser;
import com.wondersgroup.framework.security.service.ACLResourceService;
import com.wondersgroup.framework.security.service.ACLService;
import com.wondersgroup.framework.security.service.AuthenticationService;
import com.wondersgroup.framework.security.service.RoleService;
import com.wondersgroup.framework.security.service.UserService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * This Action class is a base class of any other Action class. It inherits
 * org.apache.struts.actions.DispatchAction and define some common method and
 * variable which will be used by its subclass.
 * 
 */
public abstract class BaseAction extends DispatchAction {

	/**
	 * Each setter appends its service here, so injecting the same service twice adds it twice.
	 * handlePageReturn finds the target by equals through indexOf.
	 */
	public List serviceList = new ArrayList();

	public GeneralResourceProvider generalResourceProvider;
	
	public UserService userService;
	
	public ACLResourceService aclResourceService;
	
	public RoleService roleService;
	
	public ACLService aclService;

    public AuthenticationService authenticationService;

	/**
	 * handlePageReturn replaces these two fields on each call. resultList is reset to a new empty
	 * list unless the page result is an ArrayList.
	 */
	public Page page;
	
	public List resultList;

	public String  pageReturnNormalType="normal";
	
	public String  pageReturnSpecialType="special";
	/**
	 * point to the DispatchAction.execute() method
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// The return value stays null only if the dispatched method itself returns null.
		ActionForward af = null;

		//只有部分URL需要进行权限控制,通过mapping中的forward配置来控制
		try {
			//定义默认的验证信息 
			String currentResource="1";//本页所对应的resource编码,即本页所对应到功能的编码 
			// Struts findForward returns null for an undefined forward, so getPath throws. The
			// empty catch keeps the default value in that case.
			try{
				currentResource=mapping.findForward("resource").getPath();
			}catch(Exception e){}
			
			String currentResourceType="normal";//本页所对应的resource类型
			try{
				currentResourceType=mapping.findForward("resourceType").getPath();
			}catch(Exception e){}
			
			String operator="1";//本页所对应的resource操作,即本页所对应到功能的操作码
			try{
				operator=mapping.findForward("operator").getPath();
			}catch(Exception e){}
			
			// Checking runs for any value other than "false", ignoring case, so a mapping that
			// defines no identify forward is never checked.
			String identify="false";//判断是否需要进行权限控制
			try{
				identify=mapping.findForward("identify").getPath();
			}catch(Exception e){}
			
			String userId="";
			// userId stays empty when no login name is in the session. For a logged-in user it is
			// the id turned into a string.
			SecurityUser loginUser=getLoginUser(request);
			if(loginUser!=null)
				userId=String.valueOf(loginUser.getId());

    		boolean flag=false;
    		if(!identify.equalsIgnoreCase("false"))
    		{
    			if(userId==null||userId.trim().length()==0)//未登录则不具有权限
    				flag=false;
    			else
    			{	
    				// The bean is fetched again from the Spring web context on each checked
    				// request, and the result replaces the injected field.
    				aclService=(ACLService)getService("aclService", request);
    				flag=aclService.checkByCode(userId,currentResource, currentResourceType,operator);
    			}

    			// A missing login and a refused ACL check both end here. The message carries the
    			// resource code, type and operation, which the catch block below exposes as
    			// "errors".
    			if(!flag)// 判断用户是否具有相应的操作权限
    			{
    				throw new Exception("您没有相应的操作权限，请与管理员联系。\n当前资源代码："+currentResource+"，资源类别："+currentResourceType+"，操作代码："+operator+"。");
    			}
    		}

			// This is reached only when no check was required or the ACL check passed.
			af = super.execute(mapping, form, request, response);
		} catch (Exception ex) {
			System.out.println("ex@="+this.getClass().getName()+ex);
			// If the mapping defines no "failed" forward, the method returns null.
			af=mapping.findForward("failed");
			request.setAttribute("errors", ex);		
		}
		return af;
	}

	public void setUserService(UserService userService) {
		this.userService = userService;
		serviceList.add(userService);
	}
	
	public void setAclResourceService(ACLResourceService resourceService) {
		this.aclResourceService = resourceService;
		serviceList.add(resourceService);		
	}
	
	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
		serviceList.add(roleService);
	}
	
	public void setAclService(ACLService aclService) {
		this.aclService = aclService;
		serviceList.add(aclService);		
	}		

	public void setGeneralResourceProvider(
			GeneralResourceProvider generalResourceProvider) {
		this.generalResourceProvider = generalResourceProvider;
		serviceList.add(generalResourceProvider);	
	}

    public void setAuthenticationService(AuthenticationService authenticationService) {
		this.authenticationService = authenticationService;
		serviceList.add(authenticationService);
	}
	/* Information Access */
	/*
	 * This bottom martix offers several common functions which be used for
	 * controlling information access operation.
	 */

	/**
	 * getRequestParameter()
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param attributeName
	 *            String
	 * @return String
	 */
	public String getRequestParameter(HttpServletRequest request,
			String attributeName) {
		return request.getParameter(attributeName);
	}

	/**
	 * getRequestParameterValues()
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param attributeName
	 *            String
	 * @return String[]
	 */
	public String[] getRequestParameterValues(HttpServletRequest request,
			String attributeName) {
		return request.getParameterValues(attributeName);
	}

	/**
	 * setRequestAttribute()
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param attributeName
	 *            String
	 * @param attributeValue
	 *            Object
	 */
	public void setRequestAttribute(HttpServletRequest request,
			String attributeName, Object attributeValue) {
		request.setAttribute(attributeName, attributeValue);
	}

	/**
	 * getRequestAttribute()
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param attributeName
	 *            String
	 * @return Object
	 */
	public Object getRequestAttribute(HttpServletRequest request,
			String attributeName) {
		return request.getAttribute(attributeName);
	}

	/* Information Access END*/
	
	/**
	 * 判断当前用户是否是管理员
	 * @param request
	 * @return
	 */
	public boolean judgeLoginUser(HttpServletRequest request){
		// A user counts as administrator when any of the special roles loaded for them has a name
		// exactly equal to "Administrator", with case mattering. With no login name in the
		// session, the result is false and no service is called.
		boolean isAdministrator=false;
		String loginName=getLoginName(request);
		if(loginName!=null){
			SecurityUser securityUser=userService.getUserByLoginName(loginName);
			SecurityRole[] securityRoles=roleService.loadAllSpecialRoleFromUser(securityUser);
			for(int i=0;i<securityRoles.length;i++){
				if(securityRoles[i].getName().equals("Administrator"))
					isAdministrator=true;
			}
			return isAdministrator;
		}else
			return isAdministrator;
	}
	
	/**
	 * 获得当前用户默认角色
	 * @param request
	 * @return
	 */
	public SecurityRole getLoginUserDefaultRole(HttpServletRequest request){
		String loginName=getLoginName(request);
		if(loginName!=null){
			SecurityUser securityUser=userService.getUserByLoginName(loginName);
			return roleService.loadDefaultRoleWithUser(securityUser);
		}else
			return null;
	}
	
	/**
	 * Returns null when the session holds no login name. Otherwise it returns whatever userService
	 * gives for that name.
	 */
	public SecurityUser getLoginUser(HttpServletRequest request){
		String loginName=getLoginName(request);
		if(loginName!=null){
			return userService.getUserByLoginName(loginName);
		}else
			return null;
	}

	/**
	 * Returns false when nobody is logged in, even if selectedloginName is null.
	 */
	public boolean isloginNameEqualsSelectUser(HttpServletRequest request,String selectedloginName){
		boolean isloginNameEqualsSelectUser=false;
		String loginName=getLoginName(request);
		if(loginName!=null){
			if(loginName.equals(selectedloginName))
			    isloginNameEqualsSelectUser=true;
		}
		return isloginNameEqualsSelectUser;
	}
	
	private String getLoginName(HttpServletRequest request){
		String loginName=null;
		//用户登陆后登陆名存在Session中,故从Session中取得
		Object obj=request.getSession().getAttribute("loginName");
		if(obj!=null)
           loginName=(String)obj;		
		return loginName;
	}
	
	/**
	 * Returns the value of the first cookie named "loginName", or null when the request has no
	 * cookies or no such cookie.
	 */
	private String getLoginNameByCookie(HttpServletRequest request){
		String loginName=null;
		Cookie[] cookies = request.getCookies();
		if(cookies==null)
			return loginName;
        for(int i=0;i<cookies.length;i++){
        	if(cookies[i].getName().equals("loginName")){
        		loginName=cookies[i].getValue();
        		break;
        	}
        }
		return loginName;
	}	
	
	/**
	 * Works the same way as getByCookie, with the name "security.login.userId" fixed in the code.
	 */
	public static String getLoginIdByCookie(HttpServletRequest request){
		String loginId=null;
		Cookie[] cookies = request.getCookies();
        if(cookies!=null){
        	for(int i=0;i<cookies.length;i++){
        		if(cookies[i].getName().equals("security.login.userId")){
        			loginId=cookies[i].getValue();
        			break;
        		}
        	}
        }
        return loginId;
	}	
	

	
	/**
	 * 通过反射调用service中的分页方法,页码插入到最后一个参数之前,
	 * 结果存入page与resultList
	 * 
	 * @param request
	 * @param service
	 * @param methodName
	 * @param inputParamArray
	 * @param inputParamType
	 */
	public void handlePageReturn(HttpServletRequest request,Object service,String methodName,Object[] inputParamArray,Object[] inputParamType)throws SecurityException, NoSuchMethodException, ClassNotFoundException, IllegalArgumentException, IllegalAccessException, InvocationTargetException{
		// Any non-numeric pagenumber parameter makes parseInt throw NumberFormatException out of
		// this method.
		int pagenumber=(getRequestParameter(request, "pagenumber") != null ? Integer.parseInt(getRequestParameter(request, "pagenumber")) : 1);
		// Throws IndexOutOfBoundsException when service is not in serviceList, because indexOf
		// then returns -1.
		Object selservice=serviceList.get(serviceList.indexOf(service));
		Class selClass=selservice.getClass();
		
		//将存入动态参数值数组
		Object[] overAllParamValues=new Object[inputParamArray.length+1];
		//参数数据迁移
		System.arraycopy(inputParamArray,0, overAllParamValues, 0, inputParamArray.length-1);
		//追加参数
		overAllParamValues[inputParamArray.length-1]=Integer.valueOf(pagenumber);
		//最后一个参数为占位符 无实际意义 用处是为了扩充后的参数类型数组的长度比参数值数组多1 不足的类型由此占位符代替
		overAllParamValues[inputParamArray.length]=inputParamArray[inputParamArray.length-1];
		
		//定义动态参数类型数组
		Class[] paramTypes=new Class[inputParamType.length+1];
		//参数类型迁移
		System.arraycopy(inputParamType,0, paramTypes, 0, inputParamType.length-1);
		//追加参数
		paramTypes[inputParamType.length-1]=int.class;
		// Types follow the same shape as the values: [A, B, C] becomes [A, B, int, C]. Each
		// element of inputParamType must be a Class, or the cast fails.
		paramTypes[inputParamType.length]=(Class)inputParamType[inputParamType.length-1];//占位符
		
		//通过反射调用相应的service方法
		Method method=selClass.getMethod(methodName,paramTypes);
		page=(Page)method.invoke(selservice,overAllParamValues);
		//如果返回值是一个ArrayList,则直接赋给resultList
		resultList=new ArrayList();
		if(page.getResult() instanceof ArrayList){
			resultList=(ArrayList)(page.getResult());
		}
	}
    /**
     * 
     * <pre>
     * 此方法功能为：  根据传入的bean名，获取相应的service实例
     * </pre>
     * 
     * @param serviceName
     * @param request
     * @return
     */	
    public static Object getService(String serviceName, HttpServletRequest request) {
        // Reads the root web application context from the servlet context of the current session.
        ApplicationContext context = WebApplicationContextUtils
            .getWebApplicationContext(request.getSession().getServletContext());
        // Spring's getBean throws when no bean has this name.
        return context.getBean(serviceName);
    }	
    
    /**
     * 
     * <pre>
     * 此方法功能为：  根据cookie名取得request中相应cookie的值
     * </pre>
     * 
     * @param request
     * @param CookieName
     * @return
     */
	 public static String getByCookie(HttpServletRequest request,String CookieName) {
	        // Returns the value of the first cookie whose name matches exactly. It returns null
	        // when the request has no cookies or none match.
	        String CookieValue = null;
	        Cookie[] cookies = request.getCookies();
	        if (cookies != null) {
	            for (int i = 0; i < cookies.length; i++) {
	                if (cookies[i].getName().equals(CookieName)) {
	                    CookieValue = cookies[i].getValue();
	                    break;
	                }
	            }
	        }
	        return CookieValue;
	    }
	

}
