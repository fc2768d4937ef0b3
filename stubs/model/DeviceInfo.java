// Stand-in for the upload SDK's inner part: device description sent to the server.
package model;

public class DeviceInfo {
	private String netType, model, osVersion, ip;
	private short type;

	public void setNetType(String netType) { this.netType = netType; }
	public void setModel(String model) { this.model = model; }
	public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
	public void setIp(String ip) { this.ip = ip; }
	public void setType(short type) { this.type = type; }
}
