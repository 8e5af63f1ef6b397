#!/usr/bin/env bash
# Packages src/main/res and the manifest into target/resources.ap_ at the ids
# that R.java gives, and names them to Robolectric on the test class path.
# Run by the build with the local Maven repository as its one argument.
set -euo pipefail
out=target
mkdir -p "$out/test-classes/com/android/tools" "$out/monitor"
tr -d '\n' < src/main/java/app/vaccines/R.java \
  | grep -oE 'class [a-z]+ |int [A-Za-z0-9_]+ *= *[0-9]+' \
  | awk '$1 == "class" { type = $2; next }
    { sub(/=/, " "); name = $2; if (type == "style") gsub(/_/, ".", name)
      printf "app.vaccines:%s/%s = 0x%08x\n", type, name, $3 }' > "$out/stable-ids.txt"
aapt2 compile --dir src/main/res -o "$out/res.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --stable-ids "$out/stable-ids.txt" \
  -o "$out/resources.ap_" "$out/res.zip"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
(cd "$out/monitor" && jar xf "$1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar)
