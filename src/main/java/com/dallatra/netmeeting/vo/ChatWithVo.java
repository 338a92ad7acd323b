/*
 * Serializable chat-partner record of user id, name and avatar; Jackson skips unknown JSON
 * properties instead of failing when reading it.
 */
package com.dallatra.netmeeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatWithVo implements Serializable {
  private String userUUId;
  private String name;
  private String avatar;
}
