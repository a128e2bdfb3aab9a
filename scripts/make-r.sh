#!/bin/bash
# Build step (run by pom.xml in generate-sources, from the project root): puts the AndroidX AARs' classes
# on the class path and makes R and the resource package with Debian's aapt.
#   1. each AAR in target/aar-files: classes.jar is unpacked into target/classes; its res/ is copied into
#      target/aar-res, rewritten for the older aapt (<id> tags, format on android: attributes, lStar).
#   2. aapt makes R for the app, its extra packages and each AAR that has resources, and target/resources.ap_.
set -e
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r
S=""; P="com.seldanex.mod.a22:com.seldanex.feature.securekeypad"
for a in $T/aar-files/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    (cd "$d" && jar xf "../../../$a" classes.jar res AndroidManifest.xml)
    (cd $T/classes && jar xf "../aar/$n/classes.jar" && rm -rf META-INF)
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        's/<id name=/<item type="id" name=/; s/(<attr) format="[^"]*" (name="android:)/\1 \2/; /android:lStar/d' {} +
    fi
  fi
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $S $A -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$P" -F $T/resources.ap_
