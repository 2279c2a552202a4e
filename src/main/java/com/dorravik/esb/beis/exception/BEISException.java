/*
 * Runtime exception that carries an error code, an optional module id and named "scene" values
 * kept in the order they were added. getMessage builds a multi-line text with the class name, the
 * code, the base message and each scene entry; toString returns the same text, so every printout
 * of the exception shows all of it.
 */
package com.dorravik.esb.beis.exception;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：BEIS框架应用异常类
 * 
 * 
 */
public class BEISException extends RuntimeException{

    private static final long serialVersionUID = 1L;

    /**
     * Scene values keyed by name. The map gives lookup, while scene_names below keeps the order of
     * addition for printing.
     */
    private Map 	  scene = new HashMap(5);
    private List scene_names = new ArrayList(5);
    
    /**
     * 模块号
     **/
    private String moduleId;
	/**
	 * 错误号
	 **/
	protected String errCode;
	
	/**
	 * With only a code, the code doubles as the base message, so getMessage shows it in both
	 * ErrorCode and ErrorMesg.
	 */
	public BEISException(String errCode) {
		this(errCode, errCode);
	}
	
	/**
	 * Same as above, keeping e as the cause.
	 */
	public BEISException(String errCode, Throwable e) {
		this(errCode, errCode, e);
	}

	public BEISException(String errCode, String message) {
		super(message);
		this.errCode = errCode;
	}

    public BEISException(String errCode, String message, Throwable e) {
        super(message, e);
        this.errCode = errCode;
    }

    /**
     * The only constructor that sets moduleId; with all the others it stays null. getMessage does
     * not print it.
     */
    public BEISException(String moduleId, String errCode, String message, Throwable e) {
        super(message, e);
        this.errCode  = errCode;
        this.moduleId = moduleId;
    }
    
    /**
     * 获取错误号
     */
    public String errCode() {
        return errCode;
    }

    /**
     * Adding the same name twice keeps the later value in the map but lists the name twice. For
     * example, id=1 then id=2 prints two id:[2] lines.
     */
    public void addScene(String name, Object obj) {
        scene.put(name, obj);
        scene_names.add(name);
    }

    public void addScene(String name, boolean b) {
        addScene(name, Boolean.valueOf(b));
    }

    public void addScene(String name, byte b) {
        // Each primitive overload boxes its value and delegates, so all scene values end up in the
        // same map.
        addScene(name, new Byte(b));
    }

    public void addScene(String name, short s) {
        addScene(name, new Short(s));
    }

    public void addScene(String name, int i) {
        addScene(name, new Integer(i));
    }

    public void addScene(String name, long l) {
        addScene(name, new Long(l));
    }

    public void addScene(String name, float f) {
        addScene(name, new Float(f));
    }

    public void addScene(String name, double d) {
        addScene(name, new Double(d));
    }

    /**
     * Returns null both for an unknown name and for a name that was stored with a null value.
     */
    public Object getScene(String name) {
        return scene.get(name);
    }
    

    @Override
    public String getMessage() {
        // Lines end with CR LF. For example, code B104, message x and one scene id=5 give the
        // class name line, ErrorCode:[B104], ErrorMesg:[x], SceneInfo:, then a tab and id:[5].
        StringBuffer buf = new StringBuffer();
        buf.append(getClass().getName()).append(":\r\n");
        if (errCode != null) {
            buf.append("ErrorCode:").append("[").append(errCode).append("]").append("\r\n");
        }
        // super.getMessage returns the message passed to the constructor; calling the overridden
        // getMessage here would recurse without end.
        buf.append("ErrorMesg:").append("[").append(super.getMessage()).append("]").append("\r\n");
        if (scene.size() > 0) {
            buf.append("SceneInfo:").append("\r\n");
            String name;
            for (int i = 0; i < scene_names.size(); i++) {
                name = (String)scene_names.get(i);
                buf.append("\t");
                buf.append(name);
                buf.append(":[");
                // A null scene value prints as empty brackets, not as the word null.
                if (scene.get(name) != null)
                    buf.append(scene.get(name));
                buf.append("]\r\n");
            }
        }
        return buf.toString();
    }
    
    @Override
    public String toString() {
        // Reuses the full text, so printing the exception shows the code and scene info instead of
        // only the default class name and message.
        return getMessage();
    }

}
