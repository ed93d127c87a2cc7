/*
 * Wraps the message-board endpoints, one method per call. Each method builds a fresh ApiRequest
 * from a fixed absolute endpoint and the inherited config, passes it the parameter object's map,
 * and returns the body as the given response type. No state is shared between calls beyond config,
 * so the methods need no call order. Reads mostly use GET. Edits, adds, deletes, search and the
 * domain lookup use POST, and the image upload uses POSTFILE with the file as its own parameter.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.request.ApiRequest;
import com.solmelio.gansu.common.net.request.RequestConfig;
import com.solmelio.gansu.common.net.request.model.HttpMethod;
import com.solmelio.gansu.common.net.request.model.RequestParam;
import com.solmelio.gansu.common.net.dao.BaseApiDao;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

public class GovBoardDao extends BaseApiDao {
    /**
     * Context and config go straight to BaseApiDao, and every request below reads the inherited
     * config field.
     */
    public GovBoardDao(Context context, RequestConfig config) {
        super(context, config);
    }

    //上传图片
    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params) {
        ApiRequest request = new ApiRequest("https://portal.example/govapi/api/app/image/upload", config);
        // The file is registered on the request as its own named parameter, separate from the
        // field map, so it can be handed to execute next to the other fields.
        RequestParam fileParam = request.addParam("file", params.getFile());
        // The request is sent as POSTFILE with both the field map and the file parameter, whereas
        // the other calls in this class pass only a map.
        return request.execute(BoradUpLoadResponse.class, HttpMethod.POSTFILE, params.getMap(), fileParam);

    }
    public GovDetailResponse fetchBoardDetail(GovDetailParams params){
        ApiRequest request = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoradContent",config);
        // Detail is a GET with the params map. GovDetailParams is also used by deleteBoard, which
        // additionally reads its id.
        return request.execute(GovDetailResponse.class,HttpMethod.GET,params.getMap());
    }
    //获取领域接口
    public BoardDomainResponse fetchBoardDomain(CommonParams commonParams){
        ApiRequest request = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoradDomain",config);
        // Unlike the other CommonParams lookups in this class, the domain list is requested with
        // POST, so switching it to GET changes what the server receives.
        return request.execute(BoardDomainResponse.class,HttpMethod.POST,commonParams.getMap());
    }
    //局领导列表
    public BoradLeaderResponse fetchBoardLeaderList(CommonParams commonParams){
        ApiRequest request = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoradLeaderList",config);
        // The leader, statistics, department and type lookups take only the shared CommonParams
        // and all use GET.
        return request.execute(BoradLeaderResponse.class,HttpMethod.GET,commonParams.getMap());
    }
    //各类型列表统计接口
    public BoradStatisticsResponse fetchBoardStatistics(CommonParams commonParams){
        ApiRequest request = new ApiRequest("https://portal.example/govapi/api/appMessageBoradStatistics",config);
        return request.execute(BoradStatisticsResponse.class,HttpMethod.GET,commonParams.getMap());
    }
    //局部门列表
    public BoradDeptResponse fetchBoardDeptList(CommonParams commonParams){
        ApiRequest request = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoradDeptList",config);
        return request.execute(BoradDeptResponse.class,HttpMethod.GET,commonParams.getMap());
    }
    //获取局留言类型接口
    public BoardTypeResponse fetchBoardTypes(CommonParams params){
        ApiRequest request = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoardType",config);
        return request.execute(BoardTypeResponse.class,HttpMethod.GET,params.getMap());
    }
    //修改我的留言
    public CommonResponse editBoard(BoradEditParams params){
        ApiRequest request = new ApiRequest("https://portal.example/govapi/api/editAppMessageBorad",config);
        // Editing and adding take the same BoradEditParams type and both POST their map. Only the
        // endpoint decides whether a message is changed or created.
        return request.execute(CommonResponse.class,HttpMethod.POST,params.getMap());
    }
    //获取局留言件列表
    public BoradListResponse fetchBoardList(BoradListParams params){
        ApiRequest request = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoradList",config);
        // The list is fetched with GET, while the search below sends its BoradSerchParams with
        // POST.
        return request.execute(BoradListResponse.class,HttpMethod.GET,params.getMap());

    }
    //搜索
    public BoradSerchResponse searchBoards(BoradSerchParams params){
        ApiRequest request = new ApiRequest("https://portal.example/govapi/api/getAppMessageBoradSearchList",config);
        return request.execute(BoradSerchResponse.class,HttpMethod.POST,params.getMap());
    }
    //新增留言
    public CommonResponse addBoard(BoradEditParams params){
        ApiRequest request = new ApiRequest("https://portal.example/govapi/api/addAppMessageBorad",config);
        return request.execute(CommonResponse.class,HttpMethod.POST,params.getMap());
    }
    //删除留言
    public CommonResponse deleteBoard(GovDetailParams params){
        // The message id is put into the path itself, and the same params map is still sent with
        // the POST, so the id must be set on the params before calling.
        ApiRequest request = new ApiRequest("https://portal.example/govapi/api/deleteAppMessageBorad/"+params.getId(),config);
        return request.execute(CommonResponse.class,HttpMethod.POST,params.getMap());

    }
}
