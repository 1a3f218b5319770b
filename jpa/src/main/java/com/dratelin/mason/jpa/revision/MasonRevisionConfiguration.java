/*
 * Declares no beans itself; it registers this package with AutoConfigurationPackages and imports
 * RevisionMessageConfiguration, so loading it also loads that configuration.
 */
package com.dratelin.mason.jpa.revision;

import com.dratelin.mason.jpa.revision.message.RevisionMessageConfiguration;

import org.springframework.boot.autoconfigure.AutoConfigurationPackage;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@AutoConfigurationPackage
@Import({RevisionMessageConfiguration.class})
public class MasonRevisionConfiguration {
}
